/*
 * Carries the occupation list: Gson fills data with one OccupationData per element in reply order,
 * and success and message tell whether the server could supply it.
 */
package com.mivenia.sakhipurgraduatessociety.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of get/occupation.
 */
public class OccupationResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<OccupationData> data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<OccupationData> getData() {
        return data;
    }
}
