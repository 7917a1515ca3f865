/*
 * Carries the reply to saving one job history entry; data holds the saved UserProfileJobHistory,
 * and success, message and data each stay null when their key is absent.
 */
package com.mivenia.sakhipurgraduatessociety.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of user/insertjobhistory and user/updatejobhistory.
 */
public class UserJobResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private UserProfileJobHistory data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public UserProfileJobHistory getData() {
        return data;
    }
}
