/*
 * Carries only the success flag and message of posting a discussion or a comment; Gson skips any
 * other key in the reply, since no field maps it.
 */
package com.mivenia.sakhipurgraduatessociety.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of user/insertdiscussion and user/insertdiscussioncomment.
 */
public class DiscussionListResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
