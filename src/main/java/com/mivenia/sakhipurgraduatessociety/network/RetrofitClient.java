package com.mivenia.sakhipurgraduatessociety.network;

import com.mivenia.sakhipurgraduatessociety.utils.AppConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app, on AppConfig.BASE_URL with a Gson converter for the model
 * classes.
 */
public class RetrofitClient {

    private static RetrofitClient mInstance;
    private final Api api;

    private RetrofitClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(Api.class);
    }

    public static synchronized RetrofitClient getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitClient();
        }
        return mInstance;
    }

    public Api getApi() {
        return api;
    }
}
