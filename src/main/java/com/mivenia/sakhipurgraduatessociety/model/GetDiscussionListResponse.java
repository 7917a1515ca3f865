/*
 * Carries the discussion list: data gets one GetDiscussionList per array element in the server's
 * order, and stays null when the key is missing, so a caller must check it before looping.
 */
package com.mivenia.sakhipurgraduatessociety.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of get/discussionlist.
 */
public class GetDiscussionListResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<GetDiscussionList> data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<GetDiscussionList> getData() {
        return data;
    }
}
