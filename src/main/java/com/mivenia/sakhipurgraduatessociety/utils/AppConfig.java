/*
 * Holds the fixed server addresses for API calls and images, and the local SQLite file name.
 */
package com.mivenia.sakhipurgraduatessociety.utils;

public class AppConfig {


    public static final String BASE_URL  ="http://api-host.example/api/";
    public static final String IMAGE_URL ="http://api-host.example/";
    public static final String SQLITE_NAME = "sgslite.db";



}
