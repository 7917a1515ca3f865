/*
 * Carries one batch of member data split by table: each list maps one JSON key to its model class,
 * so each can be stored in its own table. There is no message field, so only success tells how the
 * call went.
 */
package com.mivenia.sakhipurgraduatessociety.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of get/userinformation: each table's rows after the last ids sent.
 */
public class UserListResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * Each list is null, not empty, when its key is absent, so check before looping over it.
     */
    @SerializedName("user_profile")
    @Expose
    private List<UserProfile> userProfile;
    @SerializedName("job_history")
    @Expose
    private List<UserProfileJobHistory> jobHistory;
    @SerializedName("user_address")
    @Expose
    private List<UserProfileAddress> userAddress;
    @SerializedName("education")
    @Expose
    private List<UserProfileEducation> education;
    @SerializedName("aboutme")
    @Expose
    private List<UserProfileAboutMe> aboutme;
    /**
     * Gson sets active on these User items too, since User maps that key.
     */
    @SerializedName("users")
    @Expose
    private List<User> users;

    public Boolean getSuccess() {
        return success;
    }

    public List<UserProfile> getUserProfile() {
        return userProfile;
    }

    public List<UserProfileJobHistory> getJobHistory() {
        return jobHistory;
    }

    public List<UserProfileAddress> getUserAddress() {
        return userAddress;
    }

    public List<UserProfileEducation> getEducation() {
        return education;
    }

    public List<UserProfileAboutMe> getAboutme() {
        return aboutme;
    }

    public List<User> getUsers() {
        return users;
    }
}
