/*
 * Holds a member's about-me text with its record id and the member's userId, built by Gson from
 * replies or by the constructor from a stored row; nothing is checked or trimmed.
 */
package com.mivenia.sakhipurgraduatessociety.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One member's about-me text: an aboutmelogged row and its Gson element.
 */
public class UserProfileAboutMe {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("about_me")
    @Expose
    private String aboutMe;

    /**
     * Argument order is record id, member id, text.
     */
    public UserProfileAboutMe(String id, String userId, String aboutMe) {
        this.id = id;
        this.userId = userId;
        this.aboutMe = aboutMe;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getAboutMe() {
        return aboutMe;
    }
}
