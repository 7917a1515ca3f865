/*
 * Holds the twelve basic profile values of one member as plain strings, built by Gson from replies
 * or by the constructor from a stored row. The class neither parses nor checks anything: dates,
 * flags and the picture path stay as text, so whoever reads them must interpret them.
 */
package com.mivenia.sakhipurgraduatessociety.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One member's basic information: a userprofilelogged row and the Gson element of
 * get/userinformation and of the profile insert and update replies.
 */
public class UserProfile {
    /**
     * id is the record's own id and userId the member it belongs to; the two are separate keys and
     * must not be swapped.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("father_name")
    @Expose
    private String fatherName;
    @SerializedName("mother_name")
    @Expose
    private String motherName;
    @SerializedName("blood_group")
    @Expose
    private String bloodGroup;
    @SerializedName("last_blood_date")
    @Expose
    private String lastBloodDate;
    /**
     * Kept as a string, not a boolean, so any test on it compares text; the same holds for
     * hideMobileNumber.
     */
    @SerializedName("blood_donor")
    @Expose
    private String bloodDonor;
    @SerializedName("profile_picture")
    @Expose
    private String profilePicture;
    @SerializedName("hide_mobile_number")
    @Expose
    private String hideMobileNumber;
    @SerializedName("occupation")
    @Expose
    private String occupation;
    @SerializedName("religion")
    @Expose
    private String religion;
    @SerializedName("married_status")
    @Expose
    private String marriedStatus;

    /**
     * Gson does not use this constructor; it serves rows read back from storage. The twelve
     * arguments follow the field order, id then userId, and since all are strings a shifted
     * argument silently lands in the wrong field.
     */
    public UserProfile(String id, String userId, String fatherName, String motherName, String bloodGroup, String lastBloodDate, String bloodDonor, String profilePicture, String hideMobileNumber, String occupation, String religion, String marriedStatus) {
        this.id = id;
        this.userId = userId;
        this.fatherName = fatherName;
        this.motherName = motherName;
        this.bloodGroup = bloodGroup;
        this.lastBloodDate = lastBloodDate;
        this.bloodDonor = bloodDonor;
        this.profilePicture = profilePicture;
        this.hideMobileNumber = hideMobileNumber;
        this.occupation = occupation;
        this.religion = religion;
        this.marriedStatus = marriedStatus;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getLastBloodDate() {
        return lastBloodDate;
    }

    public String getBloodDonor() {
        return bloodDonor;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public String getHideMobileNumber() {
        return hideMobileNumber;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getReligion() {
        return religion;
    }

    public String getMarriedStatus() {
        return marriedStatus;
    }
}
