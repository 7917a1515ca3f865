/*
 * Holds one comment as Gson reads it from a comment list reply, with the commenter's name and
 * picture path; with no setters or constructor arguments, the fields get values only through Gson.
 */
package com.mivenia.sakhipurgraduatessociety.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One comment of get/discussioncomment, with its writer's name and picture.
 */
public class GetDiscussionCommentData {
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("profile_picture")
    @Expose
    private String profile_picture;
    /**
     * Kept as the server's text; no date parsing happens here.
     */
    @SerializedName("created_at")
    @Expose
    private String created_at;

    public String getComment() {
        return comment;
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
