/*
 * Carries the reply to saving a member's about-me text: Gson fills success, message and the saved
 * UserProfileAboutMe from the keys named in each @SerializedName, and any absent key leaves its
 * field null.
 */
package com.mivenia.sakhipurgraduatessociety.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of user/insertaboutme and user/updateaboutme.
 */
public class AboutMeResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private UserProfileAboutMe data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public UserProfileAboutMe getData() {
        return data;
    }
}
