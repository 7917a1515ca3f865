/*
 * Carries the reply to saving a member's education record; Gson fills success and message, and
 * data holds the saved EducationData, which stays null if the reply omits it.
 */
package com.mivenia.sakhipurgraduatessociety.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of user/inserteducation and user/updateeducation.
 */
public class EducationResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private EducationData data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EducationData getData() {
        return data;
    }
}
