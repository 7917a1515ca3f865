/*
 * Carries the reply to saving basic profile information; data is a UserProfile whose
 * profilePicture holds the stored picture path, and each field is null when its key is absent.
 */
package com.mivenia.sakhipurgraduatessociety.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of user/insertuserprofile and user/updateuserprofile: the saved profile with its
 * picture path.
 */
public class ProfileUpdateResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private UserProfile data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public UserProfile getData() {
        return data;
    }
}
