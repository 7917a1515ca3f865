package com.mivenia.sakhipurgraduatessociety.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A member as the users table and get/userinformation hold it. Occupations and unions are
 * listed through it too, as User(id, name), so getName() is the label a list shows.
 */
public class User {
    @SerializedName("users_id")
    @Expose
    private String usersId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("active")
    @Expose
    private int active;

    public User(String usersId, String name, String email, String phone) {
        this.usersId = usersId;
        this.name = name;
        this.email = email;
        this.phone = phone;
    }

    public User(String id, String name) {
        this.usersId = id;
        this.name = name;
    }

    public String getUsersId() {
        return usersId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public int getActive() {
        return active;
    }
}
