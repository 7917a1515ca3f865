/*
 * Holds one user's education profile as read from JSON by Gson, using the same fourteen keys as
 * EducationData plus created_at and updated_at. The fields fill either from the fourteen-argument
 * constructor, which leaves both timestamps null, or from Gson, which skips that constructor
 * because there is no no-argument one. Getters and setters expose every field without checks, and
 * toString prints the education fields for logging.
 */
package com.mivenia.sakhipurgraduatessociety.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfileEducation {
    /**
     * The fourteen keys from id to other_description match EducationData one for one, so the same
     * JSON fields fill both types.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("primary_title")
    @Expose
    private String primaryTitle;
    @SerializedName("primary_school_name")
    @Expose
    private String primarySchoolName;
    @SerializedName("ssc_title")
    @Expose
    private String sscTitle;
    @SerializedName("ssc_school_name")
    @Expose
    private String sscSchoolName;
    @SerializedName("hsc_title")
    @Expose
    private String hscTitle;
    @SerializedName("hsc_college_name")
    @Expose
    private String hscCollegeName;
    @SerializedName("hons_title")
    @Expose
    private String honsTitle;
    @SerializedName("hons_university_name")
    @Expose
    private String honsUniversityName;
    @SerializedName("master_title")
    @Expose
    private String masterTitle;
    @SerializedName("master_university")
    @Expose
    private String masterUniversity;
    @SerializedName("other_title")
    @Expose
    private String otherTitle;
    @SerializedName("other_description")
    @Expose
    private String otherDescription;
    /**
     * Kept as raw text; no date parsing happens in this class.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Declared Object, so its runtime type follows the JSON value: null stays null, a string
     * arrives as a String and a JSON object as a map.
     */
    @SerializedName("updated_at")
    @Expose
    private Object updatedAt;

    /**
     * Assigns the fourteen education fields in declaration order and leaves createdAt and
     * updatedAt null; all arguments are positional Strings, so swapping two of them compiles
     * without error and stores values in the wrong fields.
     */
    public UserProfileEducation(String id, String userId, String primaryTitle, String primarySchoolName, String sscTitle, String sscSchoolName, String hscTitle, String hscCollegeName, String honsTitle, String honsUniversityName, String masterTitle, String masterUniversity, String otherTitle, String otherDescription) {
        this.id = id;
        this.userId = userId;
        this.primaryTitle = primaryTitle;
        this.primarySchoolName = primarySchoolName;
        this.sscTitle = sscTitle;
        this.sscSchoolName = sscSchoolName;
        this.hscTitle = hscTitle;
        this.hscCollegeName = hscCollegeName;
        this.honsTitle = honsTitle;
        this.honsUniversityName = honsUniversityName;
        this.masterTitle = masterTitle;
        this.masterUniversity = masterUniversity;
        this.otherTitle = otherTitle;
        this.otherDescription = otherDescription;
    }

    /**
     * Like every accessor here, returns the field unchanged and may return null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPrimaryTitle() {
        return primaryTitle;
    }

    public void setPrimaryTitle(String primaryTitle) {
        this.primaryTitle = primaryTitle;
    }

    public String getPrimarySchoolName() {
        return primarySchoolName;
    }

    public void setPrimarySchoolName(String primarySchoolName) {
        this.primarySchoolName = primarySchoolName;
    }

    public String getSscTitle() {
        return sscTitle;
    }

    public void setSscTitle(String sscTitle) {
        this.sscTitle = sscTitle;
    }

    public String getSscSchoolName() {
        return sscSchoolName;
    }

    public void setSscSchoolName(String sscSchoolName) {
        this.sscSchoolName = sscSchoolName;
    }

    public String getHscTitle() {
        return hscTitle;
    }

    public void setHscTitle(String hscTitle) {
        this.hscTitle = hscTitle;
    }

    public String getHscCollegeName() {
        return hscCollegeName;
    }

    public void setHscCollegeName(String hscCollegeName) {
        this.hscCollegeName = hscCollegeName;
    }

    public String getHonsTitle() {
        return honsTitle;
    }

    public void setHonsTitle(String honsTitle) {
        this.honsTitle = honsTitle;
    }

    public String getHonsUniversityName() {
        return honsUniversityName;
    }

    public void setHonsUniversityName(String honsUniversityName) {
        this.honsUniversityName = honsUniversityName;
    }

    public String getMasterTitle() {
        return masterTitle;
    }

    public void setMasterTitle(String masterTitle) {
        this.masterTitle = masterTitle;
    }

    public String getMasterUniversity() {
        return masterUniversity;
    }

    public void setMasterUniversity(String masterUniversity) {
        this.masterUniversity = masterUniversity;
    }

    public String getOtherTitle() {
        return otherTitle;
    }

    public void setOtherTitle(String otherTitle) {
        this.otherTitle = otherTitle;
    }

    public String getOtherDescription() {
        return otherDescription;
    }

    public void setOtherDescription(String otherDescription) {
        this.otherDescription = otherDescription;
    }

    /**
     * Returns the raw created_at text, or null when the object came from the constructor or the
     * JSON lacked the key.
     */
    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Callers must check the runtime type before casting, because it depends on what the JSON held
     * under updated_at.
     */
    public Object getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Object updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Lists the fourteen education fields in declaration order, each wrapped in single quotes,
     * with createdAt and updatedAt left out; a null field prints as 'null', so it reads the same
     * as the text null.
     */
    @Override
    public String toString() {
        return "UserProfileEducation{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", primaryTitle='" + primaryTitle + '\'' +
                ", primarySchoolName='" + primarySchoolName + '\'' +
                ", sscTitle='" + sscTitle + '\'' +
                ", sscSchoolName='" + sscSchoolName + '\'' +
                ", hscTitle='" + hscTitle + '\'' +
                ", hscCollegeName='" + hscCollegeName + '\'' +
                ", honsTitle='" + honsTitle + '\'' +
                ", honsUniversityName='" + honsUniversityName + '\'' +
                ", masterTitle='" + masterTitle + '\'' +
                ", masterUniversity='" + masterUniversity + '\'' +
                ", otherTitle='" + otherTitle + '\'' +
                ", otherDescription='" + otherDescription + '\'' +
                '}';
    }
}
