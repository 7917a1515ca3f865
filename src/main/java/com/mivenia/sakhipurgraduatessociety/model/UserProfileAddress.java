/*
 * Holds one address record as six strings: its own id, the member's userId, the union and area
 * names, and the permanent and present address text. Gson fills it from replies; the constructor
 * fills it from a stored row.
 */
package com.mivenia.sakhipurgraduatessociety.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One member's address: a useraddresslogged row and its Gson element.
 */
public class UserProfileAddress {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * The union is held by its name, not an id, so matching it to a union list compares text.
     */
    @SerializedName("union_name")
    @Expose
    private String unionName;
    @SerializedName("area_name")
    @Expose
    private String areaName;
    @SerializedName("permanent_address")
    @Expose
    private String permanentAddress;
    @SerializedName("present_address")
    @Expose
    private String presentAddress;

    /**
     * Both address arguments are strings in a row, permanent before present; swapping them goes
     * unnoticed.
     */
    public UserProfileAddress(String id, String userId, String unionName, String areaName, String permanentAddress, String presentAddress) {
        this.id = id;
        this.userId = userId;
        this.unionName = unionName;
        this.areaName = areaName;
        this.permanentAddress = permanentAddress;
        this.presentAddress = presentAddress;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUnionName() {
        return unionName;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getPermanentAddress() {
        return permanentAddress;
    }

    public String getPresentAddress() {
        return presentAddress;
    }
}
