/*
 * Carries the list of posts from the blog news call; Gson fills data with one BlogData per array
 * element, and data stays null rather than empty when the reply has no data key.
 */
package com.mivenia.sakhipurgraduatessociety.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of blog/news.
 */
public class BlogResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<BlogData> data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<BlogData> getData() {
        return data;
    }
}
