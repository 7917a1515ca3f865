/*
 * Carries the reply to saving a member's address; Gson maps the success, message and data keys
 * onto these fields, and data holds the saved UserProfileAddress, or null when the key is absent.
 */
package com.mivenia.sakhipurgraduatessociety.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of user/insertaddress and user/updateaddress.
 */
public class AddressResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private UserProfileAddress data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public UserProfileAddress getData() {
        return data;
    }
}
