package com.mivenia.sakhipurgraduatessociety.model;

/**
 * A blood donor row of getDonorUser and searchDonorUser, or a blood group row of
 * getBloodgroup: blood (an image path under assets) and blood_name. blood_donor and the group
 * id are taken as the queries give them; nothing reads them back.
 */
public class DonorUserData {
    private String user_id;
    private String name;
    private String email;
    private String phone;
    private String blood_group;
    private String last_blood_date;
    private String profile_picture;
    private String hide_mobile_number;
    private String blood;
    private String blood_name;

    public DonorUserData(String user_id, String name, String email, String phone, String blood_group, String last_blood_date, String blood_donor, String profile_picture, String hide_mobile_number) {
        this.user_id = user_id;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.blood_group = blood_group;
        this.last_blood_date = last_blood_date;
        this.profile_picture = profile_picture;
        this.hide_mobile_number = hide_mobile_number;
    }

    public DonorUserData(String id, String blood, String blood_name) {
        this.blood = blood;
        this.blood_name = blood_name;
    }

    public String getUsersId() {
        return user_id;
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

    public String getBloodGroup() {
        return blood_group;
    }

    public String getLastBloodDate() {
        return last_blood_date;
    }

    public String getProfilePicture() {
        return profile_picture;
    }

    public String getHideMobileNumber() {
        return hide_mobile_number;
    }

    public String getBlood() {
        return blood;
    }

    public String getBlood_name() {
        return blood_name;
    }
}
