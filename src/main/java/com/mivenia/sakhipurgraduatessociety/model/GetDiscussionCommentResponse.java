/*
 * Carries one discussion's comments: Gson turns each element of the data array into a
 * GetDiscussionCommentData in reply order, and success and message report the outcome.
 */
package com.mivenia.sakhipurgraduatessociety.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of get/discussioncomment.
 */
public class GetDiscussionCommentResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null, not empty, when data is absent.
     */
    @SerializedName("data")
    @Expose
    private List<GetDiscussionCommentData> data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<GetDiscussionCommentData> getData() {
        return data;
    }
}
