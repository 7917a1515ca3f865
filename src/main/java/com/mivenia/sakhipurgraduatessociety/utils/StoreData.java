/*
 * Keeps the signed-in user's profile, login flags, remembered credentials, device id and a set of
 * last-seen record ids in one private SharedPreferences file. getInstance must run before anything
 * else, because its constructor is what fills the static sharedPreferences field that every getter
 * and setter reads, including the static ones. Each setter opens a fresh editor and commits
 * synchronously. Each getter returns a fixed default when its key was never written: an empty
 * string for text, "0" for the last-id keys, false for flags and 0 for active.
 */
package com.mivenia.sakhipurgraduatessociety.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class StoreData {

    /**
     * Static and set only by the constructor; until getInstance has been called it is null, so
     * calling a static getter such as getLogInStatus first throws a NullPointerException.
     */
    public static SharedPreferences sharedPreferences;
    /**
     * Shared by all setters and replaced by each call; it holds no pending changes between calls
     * because every setter commits before returning.
     */
    public static SharedPreferences.Editor editor;
    /**
     * Created on the first getInstance call; later calls return this instance and ignore the
     * context they are given.
     */
    public static StoreData store = null;
    /**
     * Name of the preferences file; changing it makes all earlier stored values unreachable.
     */
    public static String filename = "SGSPro";
    /**
     * The constants below are the preference keys; each value is stored under the key string of
     * the same name.
     */
    public static final String user_id="user_id";
    public static final String fullName= "fullName";
    public static final String email= "email";
    public static final String phone= "phone";
    public static final String division= "division";
    public static final String district= "district";
    public static final String area= "area";
    public static final String nidUrl= "nidUrl";
    public static final String lane= "lane";
    public static final String house_no= "house_no";
    public static final String pictureUrl= "pictureUrl";
    public static final String logInStatus= "logInStatus";
    public static final String firstTimeLaunch = "firstTimeLaunch";
    public static final String gonext = "gonext";
    public static final String rememberEmail = "rememberEmail";
    public static final String rememberPassword = "rememberPassword";
    public static final String token = "token";
    /**
     * These six keys hold ids as strings, not numbers, and read back as "0" until first written;
     * callers must parse them before comparing.
     */
    public static final String user_profile_id_last_id = "user_profile_id_last_id";
    public static final String users_last_id = "users_last_id";
    public static final String user_address_id_last_id = "user_address_id_last_id";
    public static final String user_job_history_id_last_id = "user_job_history_id_last_id";
    public static final String user_aboutme_id_last_id = "user_aboutme_id_last_id";
    public static final String user_education_id_last_id = "user_education_id_last_id";
    public static final String deviceID= "deviceID";
    public static final String user_type= "user_type";
    public static final String active= "active";

    private StoreData(Context context) {

        // Using the application context keeps the stored SharedPreferences independent of the
        // Activity or service that happened to create the singleton.
        sharedPreferences = context.getApplicationContext().getSharedPreferences(filename, Context.MODE_PRIVATE);
    }

    public static StoreData getInstance(Context context) {

        if (store == null) {

            store = new StoreData(context);
        }

        return store;
    }
    public void setLogInStatus(boolean logInStatus){
        editor = sharedPreferences.edit();
        editor.putBoolean(StoreData.logInStatus, logInStatus);
        // commit() writes to disk before returning, so a read right after this call, from any
        // StoreData caller, sees the new value.
        editor.commit();
    }
    public static Boolean getLogInStatus(){
        return sharedPreferences.getBoolean(StoreData.logInStatus, false);
    }
    /**
     * Writes all five values in one commit, so they become visible together; active is stored as
     * an int and read back by getActive.
     */
    public void setUserData(String user_id,String fullName,String email,String phone,int active){

        editor = sharedPreferences.edit();
        editor.putString(StoreData.user_id, user_id);
        editor.putString(StoreData.fullName, fullName);
        editor.putString(StoreData.email, email);
        editor.putString(StoreData.phone, phone);
        editor.putInt(StoreData.active, active);
        editor.commit();
    }
    /**
     * Only name and phone change; user_id, email and active keep what setUserData wrote.
     */
    public void setUserUpdateData(String fullName,String phone){
        editor = sharedPreferences.edit();
        editor.putString(StoreData.fullName, fullName);
        editor.putString(StoreData.phone, phone);
        editor.commit();
    }
    public String getUserID(){
        return sharedPreferences.getString(StoreData.user_id, "");
    }
    /**
     * Example: on a fresh install nothing has been written, so this returns "0"; after
     * setUser_profile_id_last_id("15") it returns "15".
     */
    public String getUser_profile_id_last_id(){
        return sharedPreferences.getString(StoreData.user_profile_id_last_id, "0");
    }
    public String getUsers_last_id(){
        return sharedPreferences.getString(StoreData.users_last_id, "0");
    }
    public String getUser_address_id_last_id(){
        return sharedPreferences.getString(StoreData.user_address_id_last_id, "0");
    }
    public String getUser_job_history_id_last_id(){
        return sharedPreferences.getString(StoreData.user_job_history_id_last_id, "0");
    }
    public String getUser_aboutme_id_last_id(){
        return sharedPreferences.getString(StoreData.user_aboutme_id_last_id, "0");
    }
    public String getUser_education_id_last_id(){
        return sharedPreferences.getString(StoreData.user_education_id_last_id, "0");
    }
    public void setUser_profile_id_last_id(String user_profile_id_last_id){
        editor = sharedPreferences.edit();
        editor.putString(StoreData.user_profile_id_last_id, user_profile_id_last_id);
        editor.commit();
    }
    public void setUsers_last_id(String users_last_id){
        editor = sharedPreferences.edit();
        editor.putString(StoreData.users_last_id, users_last_id);
        editor.commit();
    }
    public void setUser_address_id_last_id(String user_address_id_last_id){
        editor = sharedPreferences.edit();
        editor.putString(StoreData.user_address_id_last_id, user_address_id_last_id);
        editor.commit();
    }
    public void setUser_job_history_id_last_id(String user_job_history_id_last_id){
        editor = sharedPreferences.edit();
        editor.putString(StoreData.user_job_history_id_last_id, user_job_history_id_last_id);
        editor.commit();
    }
    public void setUser_aboutme_id_last_id(String user_aboutme_id_last_id){
        editor = sharedPreferences.edit();
        editor.putString(StoreData.user_aboutme_id_last_id, user_aboutme_id_last_id);
        editor.commit();
    }
    public void setUser_education_id_last_id(String user_education_id_last_id){
        editor = sharedPreferences.edit();
        editor.putString(StoreData.user_education_id_last_id, user_education_id_last_id);
        editor.commit();
    }
    public String getFullName(){
        return sharedPreferences.getString(StoreData.fullName, "");
    }
    public String getEmail(){
        return sharedPreferences.getString(StoreData.email, "");
    }
    public String getPhone(){
        return sharedPreferences.getString(StoreData.phone, "");
    }
    /**
     * Returns an empty string until setPictureUrl has stored a value.
     */
    public String getPictureUrl(){
        return sharedPreferences.getString(StoreData.pictureUrl, "");
    }
    public String getDistrict(){
        return sharedPreferences.getString(StoreData.district, "");
    }
    public String getArea(){
        return sharedPreferences.getString(StoreData.area, "");
    }
    public String getDivision(){
        return sharedPreferences.getString(StoreData.division, "");
    }
    public String getNidImageURL(){
        return sharedPreferences.getString(StoreData.nidUrl, "");
    }
    public String getLane(){
        return sharedPreferences.getString(StoreData.lane, "");
    }
    public String getHouseNo(){
        return sharedPreferences.getString(StoreData.house_no, "");
    }
    public String getUserType(){
        return sharedPreferences.getString(StoreData.user_type, "");
    }
    /**
     * Returns 0 when setUserData has never run.
     */
    public int getActive(){
        return sharedPreferences.getInt(StoreData.active, 0);
    }
    public void setPictureUrl(String pictureUrl){
        editor = sharedPreferences.edit();
        editor.putString(StoreData.pictureUrl, pictureUrl);
        editor.commit();
    }
    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor = sharedPreferences.edit();
        editor.putBoolean(firstTimeLaunch, isFirstTime);
        editor.commit();
    }
    /**
     * Despite the parameter name, the value goes to the gonext key, not firstTimeLaunch.
     */
    public void setGoNext(boolean isFirstTime) {
        editor = sharedPreferences.edit();
        editor.putBoolean(gonext, isFirstTime);
        editor.commit();
    }
    /**
     * Reads false when never set, so a fresh install reports false here until
     * setFirstTimeLaunch(true) is called.
     */
    public boolean getFirstTimeLaunch() {
        return sharedPreferences.getBoolean(firstTimeLaunch, false);
    }
    public boolean getGoNext() {
        return sharedPreferences.getBoolean(gonext, false);
    }
    public void setRememberEmail(String rememberEmail){
        editor = sharedPreferences.edit();
        editor.putString(StoreData.rememberEmail, rememberEmail);
        editor.commit();
    }
    public void setFullName(String fullName){
        editor = sharedPreferences.edit();
        editor.putString(StoreData.fullName, fullName);
        editor.commit();
    }
    public String getRememberEmail(){
        return sharedPreferences.getString(StoreData.rememberEmail, "");
    }
    /**
     * The password is kept as the plain string passed in, under the rememberPassword key of the
     * same private file.
     */
    public void setRememberPassword(String rememberPassword){
        editor = sharedPreferences.edit();
        editor.putString(StoreData.rememberPassword, rememberPassword);
        editor.commit();
    }
    public String getRememberPassword(){
        return sharedPreferences.getString(StoreData.rememberPassword, "");
    }
    /**
     * Static like getLogInStatus and getDeviceID, so it needs getInstance to have run first; it
     * returns an empty string when no token has been stored.
     */
    public static String getToken(){
        return sharedPreferences.getString(StoreData.token, "");
    }
    public void setDeviceID(String deviceIDInfo){
        editor = sharedPreferences.edit();
        editor.putString(StoreData.deviceID, deviceIDInfo);
        editor.commit();
    }
    public static String getDeviceID(){
        return sharedPreferences.getString(StoreData.deviceID, "");
    }
}
