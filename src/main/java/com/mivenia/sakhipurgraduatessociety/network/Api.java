/*
 * Declares the Retrofit endpoints the app calls. Each method returns an unexecuted Call that a
 * caller runs with enqueue or execute, and the call yields the named response model. Most
 * endpoints POST form-encoded fields. The two profile endpoints send multipart bodies so a picture
 * file can travel with the text parts. The discussion list and the banners are plain GETs with no
 * parameters. Profile sections come in insert and update pairs, where the update form carries an
 * extra id naming the existing record alongside user_id.
 */
package com.mivenia.sakhipurgraduatessociety.network;

import com.mivenia.sakhipurgraduatessociety.model.AboutMeResponse;
import com.mivenia.sakhipurgraduatessociety.model.AddressResponse;
import com.mivenia.sakhipurgraduatessociety.model.BlogResponse;
import com.mivenia.sakhipurgraduatessociety.model.DiscussionListResponse;
import com.mivenia.sakhipurgraduatessociety.model.EducationResponse;
import com.mivenia.sakhipurgraduatessociety.model.GetDiscussionCommentResponse;
import com.mivenia.sakhipurgraduatessociety.model.GetDiscussionListResponse;
import com.mivenia.sakhipurgraduatessociety.model.JobResponse;
import com.mivenia.sakhipurgraduatessociety.model.LoginResponse;
import com.mivenia.sakhipurgraduatessociety.model.OccupationResponse;
import com.mivenia.sakhipurgraduatessociety.model.ProfileUpdateResponse;
import com.mivenia.sakhipurgraduatessociety.model.RegistrationResponse;
import com.mivenia.sakhipurgraduatessociety.model.SliderResponse;
import com.mivenia.sakhipurgraduatessociety.model.UserJobResponse;
import com.mivenia.sakhipurgraduatessociety.model.UserListResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit builds the implementation at runtime from these annotations, and each relative path
 * resolves against the base URL of the Retrofit instance that creates it.
 */
public interface Api {

    /**
     * Creates an account. role_id is the one non-String field, and Retrofit writes it as its
     * string form in the body, e.g. 2 becomes role_id=2.
     */
    @POST("user/register")
    @FormUrlEncoded
    Call<RegistrationResponse> userRegistration(@Field("name") String name,
                                            @Field("email") String email,
                                            @Field("phone") String phone,
                                            @Field("password") String password,
                                            @Field("role_id") int role_id);

    /**
     * Signs in with phone and password. There is no email parameter here, even though registration
     * collects one.
     */
    @POST("user/login")
    @FormUrlEncoded
    Call<LoginResponse> userLogIn(@Field("phone") String phone,
                                  @Field("password") String password);

    /**
     * Insert creates the about-me record for user_id. updateAboutMe below takes the same fields
     * plus id, which identifies the record to overwrite.
     */
    @POST("user/insertaboutme")
    @FormUrlEncoded
    Call<AboutMeResponse> insertAboutMe(@Field("user_id") String user_id,
                                        @Field("about_me") String about_me);
    @POST("user/updateaboutme")
    @FormUrlEncoded
    Call<AboutMeResponse> updateAboutMe(@Field("id") String id,
                                        @Field("user_id") String user_id,
                                        @Field("about_me") String about_me);

    @POST("user/insertaddress")
    @FormUrlEncoded
    Call<AddressResponse> insertAddress(@Field("user_id") String user_id,
                                        @Field("union_name") String union_name,
                                        @Field("area_name") String area_name,
                                        @Field("permanent_address") String permanent_address,
                                        @Field("present_address") String present_address);

    @POST("user/updateaddress")
    @FormUrlEncoded
    Call<AddressResponse> updateAddress(@Field("id") String id,
                                        @Field("user_id") String user_id,
                                        @Field("union_name") String union_name,
                                        @Field("area_name") String area_name,
                                        @Field("permanent_address") String permanent_address,
                                        @Field("present_address") String present_address);

    /**
     * Each school level pairs a title with an institution name, from primary through master, plus
     * one free-form other entry described by other_description.
     */
    @POST("user/inserteducation")
    @FormUrlEncoded
    Call<EducationResponse> insertEducation(@Field("user_id") String user_id,
                                            @Field("primary_title") String primary_title,
                                            @Field("primary_school_name") String primary_school_name,
                                            @Field("ssc_title") String ssc_title,
                                            @Field("ssc_school_name") String ssc_school_name,
                                            @Field("hsc_title") String hsc_title,
                                            @Field("hsc_college_name") String hsc_college_name,
                                            @Field("hons_title") String hons_title,
                                            @Field("hons_university_name") String hons_university_name,
                                            @Field("master_title") String master_title,
                                            @Field("master_university") String master_university,
                                            @Field("other_title") String other_title,
                                            @Field("other_description") String other_description);
    /**
     * Same field set as insertEducation, with id placed first to name the record being changed.
     */
    @POST("user/updateeducation")
    @FormUrlEncoded
    Call<EducationResponse> updateEducation(@Field("id") String id,
                                            @Field("user_id") String user_id,
                                            @Field("primary_title") String primary_title,
                                            @Field("primary_school_name") String primary_school_name,
                                            @Field("ssc_title") String ssc_title,
                                            @Field("ssc_school_name") String ssc_school_name,
                                            @Field("hsc_title") String hsc_title,
                                            @Field("hsc_college_name") String hsc_college_name,
                                            @Field("hons_title") String hons_title,
                                            @Field("hons_university_name") String hons_university_name,
                                            @Field("master_title") String master_title,
                                            @Field("master_university") String master_university,
                                            @Field("other_title") String other_title,
                                            @Field("other_description") String other_description);
    @FormUrlEncoded
    @POST("user/insertjobhistory")
    Call<UserJobResponse> insertJob(@Field("user_id") String user_id,
                                    @Field("job_title") String job_title,
                                    @Field("company_name") String company_name,
                                    @Field("company_address") String company_address,
                                    @Field("start_date") String start_date,
                                    @Field("end_date") String end_date);
    /**
     * Same fields as insertJob, with id added to select the job-history record.
     */
    @FormUrlEncoded
    @POST("user/updatejobhistory")
    Call<UserJobResponse> updateJob(@Field("id") String id,
                                    @Field("user_id") String user_id,
                                    @Field("job_title") String job_title,
                                    @Field("company_name") String company_name,
                                    @Field("company_address") String company_address,
                                    @Field("start_date") String start_date,
                                    @Field("end_date") String end_date);

    @Multipart
    @POST("user/insertuserprofile")
    Call<ProfileUpdateResponse> profileInsert(@Part("user_id") RequestBody user_id,
                                              @Part("father_name") RequestBody father_name,
                                              @Part("mother_name") RequestBody mother_name,
                                              @Part("blood_group") RequestBody blood_group,
                                              @Part("last_blood_date") RequestBody last_blood_date,
                                              @Part("blood_donor") RequestBody blood_donor,
                                              @Part("hide_mobile_number") RequestBody hide_mobile_number,
                                              @Part("occupation") RequestBody occupation,
                                              @Part("religion") RequestBody religion,
                                              @Part("married_status") RequestBody married_status,
                                              @Part MultipartBody.Part file);

    /**
     * Same parts as profileInsert with id first, so a caller builds the file part the same way for
     * both.
     */
    @Multipart
    @POST("user/updateuserprofile")
    Call<ProfileUpdateResponse> profileUpdate(@Part("id") RequestBody id,
                                              @Part("user_id") RequestBody user_id,
                                              @Part("father_name") RequestBody father_name,
                                              @Part("mother_name") RequestBody mother_name,
                                              @Part("blood_group") RequestBody blood_group,
                                              @Part("last_blood_date") RequestBody last_blood_date,
                                              @Part("blood_donor") RequestBody blood_donor,
                                              @Part("hide_mobile_number") RequestBody hide_mobile_number,
                                              @Part("occupation") RequestBody occupation,
                                              @Part("religion") RequestBody religion,
                                              @Part("married_status") RequestBody married_status,
                                              @Part MultipartBody.Part file);

    /**
     * Read-style lookup that still POSTs a single id form field. getJob and blogNews below follow
     * the same shape.
     */
    @FormUrlEncoded
    @POST("get/occupation")
    Call<OccupationResponse> getOccupation(@Field("id") String id);

    @FormUrlEncoded
    @POST("job/list")
    Call<JobResponse> getJob(@Field("id") String id);

    @FormUrlEncoded
    @POST("blog/news")
    Call<BlogResponse> blogNews(@Field("id") String id);

    /**
     * Fetches a combined user view. Each of the six ids is sent as its own form field: profile,
     * address, job history, about-me, education and user.
     */
    @FormUrlEncoded
    @POST("get/userinformation")
    Call<UserListResponse> userList(@Field("user_profile_id") String user_profile_id,
                                    @Field("user_address_id") String user_address_id,
                                    @Field("user_job_history_id") String user_job_history_id,
                                    @Field("user_aboutme_id") String user_aboutme_id,
                                    @Field("user_education_id") String user_education_id,
                                    @Field("users_id") String users_id);
    /**
     * Returns the comments of one discussion. DiscussionCommentActivity calls it on open and again
     * after each posted comment.
     */
    @FormUrlEncoded
    @POST("get/discussioncomment")
    Call<GetDiscussionCommentResponse> getDiscussionComment(@Field("discussion_id") String discussion_id);
    /**
     * GET with no parameters, so it sends no filter of any kind.
     */
    @GET("get/discussionlist")
    Call<GetDiscussionListResponse> getUserDiscussionList();

    /**
     * Both discussion writes return DiscussionListResponse. The comment form differs only in
     * carrying discussion_id and comment in place of title and details.
     */
    @FormUrlEncoded
    @POST("user/insertdiscussion")
    Call<DiscussionListResponse> userDiscussion(@Field("user_id") String user_id,
                                                @Field("title") String title,
                                                @Field("details") String details);
    @FormUrlEncoded
    @POST("user/insertdiscussioncomment")
    Call<DiscussionListResponse> userDiscussionComment(@Field("user_id") String user_id,
                                                @Field("discussion_id") String discussion_id,
                                                @Field("comment") String comment);


    /**
     * Banner data for a slider, fetched with a parameterless GET.
     */
    @GET("get/banners")
    Call<SliderResponse> getSlider();
}
