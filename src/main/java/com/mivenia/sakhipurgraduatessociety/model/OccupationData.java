/*
 * Holds one occupation's id and display name, built by Gson from the reply or by the constructor
 * from stored values; both stay strings with no checks, and null is accepted.
 */
package com.mivenia.sakhipurgraduatessociety.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One occupation of get/occupation and of the occupation_data table.
 */
public class OccupationData {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("occupation_name")
    @Expose
    private String occupationName;

    public OccupationData(String id, String occupationName) {
        this.id = id;
        this.occupationName = occupationName;
    }

    public String getId() {
        return id;
    }

    public String getOccupationName() {
        return occupationName;
    }
}
