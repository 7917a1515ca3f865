/*
 * Plain holder for one education record exchanged as JSON through Gson. Each private String field
 * is bound to a snake_case key by @SerializedName, and @Expose keeps it included when the Gson
 * instance excludes fields without that annotation. Values arrive through the setters or by Gson's
 * reflection, and any key missing from the JSON leaves its field null because no field has an
 * initializer.
 */
package com.mivenia.sakhipurgraduatessociety.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EducationData {

    /**
     * Typed String, so Gson reads a JSON number under this key as its text form.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Holds the owner's id as a String, so comparisons with other ids must use equals rather than
     * ==.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * Each level below is a title paired with an institution name, and the keys end differently
     * (school_name, college_name, university_name, university), so a JSON key must match exactly
     * or the field stays null.
     */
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
    /**
     * The last level pairs a title with a free-text description instead of an institution name.
     */
    @SerializedName("other_title")
    @Expose
    private String otherTitle;
    @SerializedName("other_description")
    @Expose
    private String otherDescription;

    /**
     * Getters return the stored reference as is, which is null for any key the JSON lacked.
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

    /**
     * Setters take null or empty strings without checks; a null field is left out of Gson output
     * unless the Gson instance enables serializeNulls.
     */
    public void setOtherDescription(String otherDescription) {
        this.otherDescription = otherDescription;
    }

}
