/*
 * Holds one discussion thread as Gson reads it from the discussion list reply: its id, title and
 * details, plus the poster's name and picture path; with no setters or constructor arguments, only
 * Gson gives the fields values.
 */
package com.mivenia.sakhipurgraduatessociety.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One discussion of get/discussionlist, with its poster's name and picture.
 */
public class GetDiscussionList {
    /**
     * Gson accepts a JSON number here too and stores its text.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("details")
    @Expose
    private String details;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("profile_picture")
    @Expose
    private String profile_picture;
    @SerializedName("created_at")
    @Expose
    private String created_at;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }

    public String getName() {
        return name;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public String getCreated_at() {
        return created_at;
    }
}
