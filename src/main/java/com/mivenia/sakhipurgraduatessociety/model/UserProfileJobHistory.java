/*
 * Holds one job of a member: record id, member id, title, company name and address, and the start
 * and end dates. Gson fills it from replies and the constructor from a stored row; nothing is
 * validated.
 */
package com.mivenia.sakhipurgraduatessociety.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One job of a member's job history: a jobhistorylogged row and its Gson element.
 */
public class UserProfileJobHistory {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("job_title")
    @Expose
    private String jobTitle;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("company_address")
    @Expose
    private String companyAddress;
    /**
     * Dates are kept as the server's text, so ordering jobs by date needs parsing first; an end
     * date that is null or empty is stored as given.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;

    /**
     * Arguments follow the field order; startDate comes before endDate.
     */
    public UserProfileJobHistory(String id, String userId, String jobTitle, String companyName, String companyAddress, String startDate, String endDate) {
        this.id = id;
        this.userId = userId;
        this.jobTitle = jobTitle;
        this.companyName = companyName;
        this.companyAddress = companyAddress;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
