/*
 * Holds one job circular, filled either by Gson from the job list reply or through the constructor
 * from stored values; all ten values stay strings exactly as given, with no parsing of deadline,
 * salary or vacancy.
 */
package com.mivenia.sakhipurgraduatessociety.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One job circular of job/list and of the job_circular table. From the table, id is the
 * local row id and jobId the server's id.
 */
public class JobData {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("vacancy")
    @Expose
    private String vacancy;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("company_address")
    @Expose
    private String companyAddress;
    @SerializedName("job_title")
    @Expose
    private String jobTitle;
    @SerializedName("job_description")
    @Expose
    private String jobDescription;
    /**
     * A plain string, so comparing deadlines means parsing this text first.
     */
    @SerializedName("deadline")
    @Expose
    private String deadline;
    @SerializedName("salary")
    @Expose
    private String salary;
    @SerializedName("contact_info")
    @Expose
    private String contactInfo;
    /**
     * In Gson data this is set only if the reply has a job_id key; otherwise it stays null.
     */
    @SerializedName("job_id")
    @Expose
    private String jobId;

    /**
     * Gson does not call this constructor, since it sets fields directly; it serves code that
     * builds a job from stored values. Arguments follow the field order, so the local id comes
     * first and jobId last, and swapping them mixes up the two ids.
     */
    public JobData(String id, String vacancy, String companyName, String companyAddress, String jobTitle, String jobDescription, String deadline, String salary, String contactInfo, String jobId) {
        this.id = id;
        this.vacancy = vacancy;
        this.companyName = companyName;
        this.companyAddress = companyAddress;
        this.jobTitle = jobTitle;
        this.jobDescription = jobDescription;
        this.deadline = deadline;
        this.salary = salary;
        this.contactInfo = contactInfo;
        this.jobId = jobId;
    }

    public String getId() {
        return id;
    }

    public String getVacancy() {
        return vacancy;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getJobDescription() {
        return jobDescription;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getSalary() {
        return salary;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public String getJobId() {
        return jobId;
    }
}
