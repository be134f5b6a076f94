/*
 * Declares the Retrofit contract through which the app talks to its HTTP backend: each abstract
 * method describes one request, and Retrofit builds the implementation from the annotations at
 * runtime, so only the verb, URL and field keys shape what goes on the wire, never the Java
 * parameter names. Every method returns an unexecuted Call whose response body the converter set
 * on the Retrofit instance turns into a Gson JsonObject. Callers run each Call once with execute
 * or enqueue and clone it to retry. Most requests are form-encoded POSTs to absolute URLs, which
 * bypass the builder's base URL; some take the whole URL as an argument and a few use paths
 * relative to that base. Overloads share a name but send different field sets, and Retrofit caches
 * each by its own Method, so adding one leaves the others untouched.
 */
package com.dravotor.main.app.Utils.Network.retrofit;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Custom Web Interface to hold the required data keys and the function description
 */


public interface WebInterface {

    // Non Base URL API's common methods
    @FormUrlEncoded
    @POST
    Call<JsonObject> API_FOLLOWERS_LIST(@Url String appendUrl, @Field("user_id") String user_id, @Field("last_follow_id") String last_follow_id);

    @FormUrlEncoded
    @POST
    Call<JsonObject> API_FOLLOWING_LIST(@Url String appendUrl, @Field("user_id") String user_id, @Field("last_follow_id") String last_follow_id);

    @FormUrlEncoded
    @POST
    Call<JsonObject> API_FOLLOWING_LIST(@Url String appendUrl, @Field("user_id") String user_id);

    /**
     * The Java parameter last_like_id goes out under the key last_id. For example, post_id "12"
     * and last_like_id "40" produce the body post_id=12&last_id=40.
     */
    @FormUrlEncoded
    @POST
    Call<JsonObject> API_LIKES_COUNT_LIST(@Url String appendUrl, @Field("post_id") String post_id, @Field("last_id") String last_like_id);

    /**
     * The Java parameters are uppercase, but the form keys are the lowercase names in the
     * annotations. The caller supplies the URL, so this field set can be posted to any path that
     * accepts it.
     */
    @FormUrlEncoded
    @POST
    Call<JsonObject> API_GET_USER_LIST_BASED_CATEGORY(@Url String url, @Field("user_id") String USERID,
                                                      @Field("user_type") String USERTYPE, @Field("last_id") String LASTFETCHID);

    // START :- FANWALL API's

    @FormUrlEncoded
    @POST
    Call<JsonObject> API_GET_FEEDS_FOR_USER(@Url String appendUrl, @Field("app_id") String app_id, @Field("user_id") String user_id);

    /**
     * In this five-argument overload user_id comes before app_id, the reverse of the two-field
     * form above. The annotations bind each value to its key, so swapping the two Strings at a
     * call site would swap the values the server sees, and the compiler would not catch it.
     */
    @FormUrlEncoded
    @POST
    Call<JsonObject> API_GET_FEEDS_FOR_USER(@Url String appendUrl, @Field("user_id") String user_id, @Field("app_id") String app_id,
                                            @Field("last_post_id") String last_post_id, @Field("search_text") String search_text);


    /**
     * The widest caller-URL feed variant, adding tag_id and subject_id. A caller that does not
     * filter can pass null for either, and Retrofit then leaves that key out of the body.
     */
    @FormUrlEncoded
    @POST
    Call<JsonObject> API_GET_FEEDS_FOR_USER(@Url String appendUrl, @Field("user_id") String user_id,
                                            @Field("app_id") String app_id, @Field("last_post_id") String last_post_id,
                                            @Field("tag_id") String tag_id, @Field("subject_id") String subject_id,
                                            @Field("search_text") String search_text);

    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/fanwall/fan_wall/get_fan_wall_for_user?get_expert_post=1")
    Call<JsonObject> API_GET_FEEDS_FOR_USER_IS_EXPERT(@Field("user_id") String user_id, @Field("last_post_id") String last_post_id,
                                                      @Field("tag_id") String tag_id, @Field("search_text") String search_text);

    @FormUrlEncoded
    @POST
    Call<JsonObject> API_GET_FEEDS_FOR_USER_IS_WATCHER(@Url String appendUrl, @Field("user_id") String user_id, @Field("last_post_id") String last_post_id);


    /**
     * Fixed URL with a post_searching value in its query string. All five fields go in the body,
     * and any null among them is dropped rather than sent empty.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/fanwall/fan_wall/get_fan_wall_for_user?post_searching=user_post_type_quiz")
    Call<JsonObject> API_GET_FEEDS_FOR_USER_POSTSEARCHING_POSTQUIZ(@Field("user_id") String user_id, @Field("last_post_id") String last_post_id,
                                                                   @Field("tag_id") String tag_id, @Field("subject_id") String subject_id, @Field("search_text") String search_text);

    /**
     * Same URL and query as the overload above, with dose_id and exam_type placed first. Retrofit
     * writes fields in parameter order, so the body starts with dose_id=...&exam_type=... before
     * the shared keys.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/fanwall/fan_wall/get_fan_wall_for_user?post_searching=user_post_type_quiz")
    Call<JsonObject> API_GET_FEEDS_FOR_USER_POSTSEARCHING_POSTQUIZ(@Field("dose_id") String dose_id, @Field("exam_type") String exam_type,
                                                                   @Field("user_id") String user_id, @Field("last_post_id") String last_post_id,
                                                                   @Field("tag_id") String tag_id, @Field("subject_id") String subject_id, @Field("search_text") String search_text);


    /**
     * Apart from the missing subject_id field, the only thing that sets this request apart from
     * its fixed-URL siblings is the post_searching value in the query string.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/fanwall/fan_wall/get_fan_wall_for_user?post_searching=user_post_type_review")
    Call<JsonObject> API_GET_FEEDS_FOR_USER_POSTREVIEW(@Field("user_id") String user_id, @Field("last_post_id") String last_post_id,
                                                       @Field("tag_id") String tag_id, @Field("search_text") String search_text);


    /**
     * Identical in body keys and order to the review feed request. Only the post_searching value
     * fixed in the URL differs.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/fanwall/fan_wall/get_fan_wall_for_user?post_searching=user_post_type_current_affair")
    Call<JsonObject> API_GET_FEEDS_FOR_USER_POSTAFFAIR(@Field("user_id") String user_id, @Field("last_post_id") String last_post_id,
                                                       @Field("tag_id") String tag_id, @Field("search_text") String search_text);

    /**
     * Unlike the quiz, review and affair variants, this feed takes its URL from the caller. Any
     * query string the search needs must already be inside the url passed in.
     */
    @FormUrlEncoded
    @POST
    Call<JsonObject> API_GET_FEEDS_FOR_USER_POSTSEARCHING_POSTVOCAB(@Url String url, @Field("user_id") String user_id, @Field("last_post_id") String last_post_id,
                                                                    @Field("tag_id") String tag_id, @Field("search_text") String search_text);

    // END :- FANWALL API'

    @GET("https://api.coursehub.example/data_model/version/version/get_version")
    Call<JsonObject> API_GET_APP_VERSION();

    /**
     * Like and dislike send the same two keys and differ only in path. A caller toggling state
     * chooses the method; the body stays user_id and post_id either way.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/post_like/like_post")
    Call<JsonObject> API_LIKE_POST(@Field("user_id") String user_id, @Field("post_id") String post_id);

    /**
     * Counterpart of the like request. A null post_id is omitted entirely rather than sent as an
     * empty value.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/post_like/dislike_post")
    Call<JsonObject> API_DISLIKE_POST(@Field("user_id") String user_id, @Field("post_id") String post_id);

    /**
     * A GET whose whole URL comes from the caller and takes no other parameters. Any query, such
     * as a user id, must already be encoded into url. A relative url resolves against the base
     * URL.
     */
    @GET
    Call<JsonObject> API_GET_USER(@Url String url);

    //----------Registration and Login API's----------//

    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/mobile_auth/send_otp")
    Call<JsonObject> API_OTP(@Field("mobile") String mobile,
                             @Field("c_code") String c_code,
                             @Field("email") String email,
                             @Field("app_id") String app_id);

    /**
     * Eleven-field overload on the same path as the four-field OTP request above, adding the name,
     * password, social and device keys. Field order in the body follows this parameter list, with
     * email first.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/mobile_auth/send_otp")
    Call<JsonObject> API_OTP(@Field("email") String email,
                             @Field("mobile") String mobile,
                             @Field("c_code") String c_code,
                             @Field("name") String name,
                             @Field("password") String password,
                             @Field("is_social") String is_social,
                             @Field("social_type") String social_type,
                             @Field("social_tokken") String social_tokken,
                             @Field("device_type") String device_type,
                             @Field("device_tokken") String device_tokken,
                             @Field("app_id") String app_id);

    /**
     * The path segment Mobile_auth is capitalised, unlike the plain OTP path. Retrofit sends the
     * path exactly as written.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/Mobile_auth/send_otp_for_change_password")
    Call<JsonObject> API_CHANGE_PASSWORD_OTP(@Field("c_code") String c_code,
                                             @Field("app_id") String app_id,
                                             @Field("mobile") String mobile);

    /**
     * Leaves out c_code. With c_code null, the three-field form above writes app_id then mobile,
     * which is exactly the body this overload builds.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/Mobile_auth/send_otp_for_change_password")
    Call<JsonObject> API_CHANGE_PASSWORD_OTP(@Field("app_id") String app_id,
                                             @Field("mobile") String mobile);

    /**
     * Fourteen-field registration whose last keys are location, refer_code and app_id. The
     * overload below drops location and swaps the order of the final two. Because keys, not
     * positions, name each value on the wire, both deliver the shared values under the same names.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/registration")
    Call<JsonObject> API_REGISTER_USER(@Field("name") String name,
                                       @Field("email") String email,
                                       @Field("password") String password,
                                       @Field("mobile") String mobile,
                                       @Field("c_code") String c_code,
                                       @Field("is_social") String is_social,
                                       @Field("social_type") String social_type,
                                       @Field("social_tokken") String social_tokken,
                                       @Field("device_type") String device_type,
                                       @Field("device_tokken") String device_tokken,
                                       @Field("profile_picture") String profile_picture,
                                       @Field("location") String location,
                                       @Field("refer_code") String refer_code,
                                       @Field("app_id") String app_id);

    /**
     * Thirteen-field registration without location. Java picks it over the fourteen-field form
     * above by argument count, so a call site must follow this order, with app_id before
     * refer_code.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/registration")
    Call<JsonObject> API_REGISTER_USER(@Field("name") String name,
                                       @Field("email") String email,
                                       @Field("password") String password,
                                       @Field("mobile") String mobile,
                                       @Field("c_code") String c_code,
                                       @Field("is_social") String is_social,
                                       @Field("social_type") String social_type,
                                       @Field("social_tokken") String social_tokken,
                                       @Field("device_type") String device_type,
                                       @Field("device_tokken") String device_tokken,
                                       @Field("profile_picture") String profile_picture,
                                       @Field("app_id") String app_id,
                                       @Field("refer_code") String refer_code);

    /**
     * Registration variant that sends user_tokken where the form above sends profile_picture. It
     * has thirteen String parameters, just like that overload, so it needs a distinct method name:
     * Java cannot overload on identical parameter types.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/registration")
    Call<JsonObject> API_REGISTER_USER1(@Field("name") String name,
                                        @Field("email") String email,
                                        @Field("password") String password,
                                        @Field("mobile") String mobile,
                                        @Field("c_code") String c_code,
                                        @Field("is_social") String is_social,
                                        @Field("social_type") String social_type,
                                        @Field("social_tokken") String social_tokken,
                                        @Field("device_type") String device_type,
                                        @Field("device_tokken") String device_tokken,
                                        @Field("user_tokken") String user_token,
                                        @Field("app_id") String app_id,
                                        @Field("refer_code") String refer_code);

    /**
     * Posts to a different host from the rest of this interface. Because the URL is absolute, the
     * Retrofit base URL plays no part. No app_id or refer_code key is sent.
     */
    @FormUrlEncoded
    @POST("https://www.partner-school.example/portal/index.php/data_model/user/Registration/partner_login")
    Call<JsonObject> API_NIMBUS_USER_LOGIN_AUTHENTICATION(@Field("user_tokken") String user_tokken, @Field("is_social") String is_social,
                                                          @Field("social_type") String social_type,
                                                          @Field("social_tokken") String social_tokken,
                                                          @Field("device_type") String device_type,
                                                          @Field("device_tokken") String device_tokken);


    /**
     * Thirteen-field login that sends device details (manufacturer, model, version and ip) along
     * with the credentials. The eight-field overload below posts to the same path without them.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/registration/login_authentication")
    Call<JsonObject> API_USER_LOGIN_AUTHENTICATION(@Field("email") String email, @Field("password") String password,
                                                   @Field("is_social") String is_social,
                                                   @Field("social_type") String social_type,
                                                   @Field("social_tokken") String social_tokken,
                                                   @Field("device_type") String device_type,
                                                   @Field("device_tokken") String device_tokken,
                                                   @Field("manufacturer") String manufacturer,
                                                   @Field("model") String model,
                                                   @Field("version") String version,
                                                   @Field("ip") String ip,
                                                   @Field("app_id") String app_id,
                                                   @Field("refer_code") String refer_code);

    /**
     * Same path as above, without the device-detail, ip and app_id keys. Java selects this
     * overload by its eight arguments.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/registration/login_authentication")
    Call<JsonObject> API_USER_LOGIN_AUTHENTICATION(@Field("email") String email, @Field("password") String password,
                                                   @Field("is_social") String is_social,
                                                   @Field("social_type") String social_type,
                                                   @Field("social_tokken") String social_tokken,
                                                   @Field("device_type") String device_type,
                                                   @Field("device_tokken") String device_tokken,
                                                   @Field("refer_code") String refer_code);

    /**
     * Sends dams_username and dams_password together with device keys. Unlike the email login, it
     * sends no social_type or social_tokken keys at all.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/registration/dams_auth")
    Call<JsonObject> API_USER_DAMS_LOGIN_AUTHENTICATION(@Field("dams_username") String dams_username, @Field("dams_password") String dams_password,
                                                        @Field("is_social") String is_social,
                                                        @Field("device_type") String device_type,
                                                        @Field("device_tokken") String device_tokken,
                                                        @Field("refer_code") String refer_code);

    /**
     * Mobile login to the same path as the email logins. It sends mobile in place of email and
     * password, and the remaining keys match the thirteen-field email form one for one.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/registration/login_authentication")
    Call<JsonObject> API_USER_LOGIN_AUTHENTICATION_NEW(@Field("mobile") String mobile,
                                                       @Field("is_social") String is_social,
                                                       @Field("social_type") String social_type,
                                                       @Field("social_tokken") String social_tokken,
                                                       @Field("device_type") String device_type,
                                                       @Field("device_tokken") String device_tokken,
                                                       @Field("manufacturer") String manufacturer,
                                                       @Field("model") String model,
                                                       @Field("version") String version,
                                                       @Field("ip") String ip,
                                                       @Field("app_id") String app_id,
                                                       @Field("refer_code") String refer_code);

    /**
     * login_type is an int, so Retrofit's default conversion sends its decimal text; for example,
     * 2 becomes login_type=2. A primitive cannot be null, so this key is always present.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/Registration/login_test")
    Call<JsonObject> API_USER_LOGIN_AUTHENTICATION_TEST(@Field("email") String email, @Field("password") String password,
                                                        @Field("is_social") String is_social,
                                                        @Field("social_type") String social_type,
                                                        @Field("social_tokken") String social_tokken,
                                                        @Field("device_type") String device_type,
                                                        @Field("device_tokken") String device_tokken,
                                                        @Field("manufacturer") String manufacturer,
                                                        @Field("model") String model,
                                                        @Field("version") String version,
                                                        @Field("ip") String ip,
                                                        @Field("login_type") int login_type);

    /**
     * Key order in the body follows the parameters, so c_code is written first and password last.
     * Any null among the five is omitted.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/registration/update_password_via_otp")
    Call<JsonObject> API_UPDATE_PASSWORD_WITH_OTP(@Field("c_code") String c_code,
                                                  @Field("app_id") String app_id,
                                                  @Field("otp") String otp,
                                                  @Field("mobile") String mobile,
                                                  @Field("password") String password);

    /**
     * Sends user_id, mobile and c_code. The update request below takes the same three keys in a
     * different order and is a separate round trip.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/mobile_auth/send_otp_for_mobile_change")
    Call<JsonObject> API_OTP_FOR_MOBILE_CHANGE(@Field("user_id") String user_id, @Field("mobile") String mobile,
                                               @Field("c_code") String c_code);

    /**
     * Same three keys as the mobile-change OTP request, but c_code is written before mobile,
     * following the parameter order.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/User_mobile_change/update_mobile_number")
    Call<JsonObject> API_UPDATE_MOBILE_NUMBER(@Field("user_id") String user_id, @Field("c_code") String c_code,
                                              @Field("mobile") String mobile);

    /**
     * Sends dams_username and dams_password against an existing user_id, using the same credential
     * keys as the dams login.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/registration/update_dams_id_user")
    Call<JsonObject> API_UPDATE_DAMS_TOKEN(@Field("user_id") String user_id, @Field("dams_username") String dams_username,
                                           @Field("dams_password") String dams_password);

    /**
     * file is a String field, so any attachment must already be a string before the call. This
     * method sends no multipart part.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/user_queries/submit_query")
    Call<JsonObject> API_SUBMIT_QUERY(@Field("user_id") String user_id, @Field("title") String title,
                                      @Field("description") String description, @Field("category") String category,
                                      @Field("file") String file);

    /**
     * Follow and unfollow send the same two keys, and only the path differs. Choosing the method
     * is the whole toggle.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/user_follow/follow_user")
    Call<JsonObject> API_FOLLOW(@Field("user_id") String user_id, @Field("follower_id") String follower_id);

    /**
     * Mirror of the follow request. A null follower_id leaves just user_id in the body.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/user_follow/unfollow_user")
    Call<JsonObject> API_UNFOLLOW(@Field("user_id") String user_id, @Field("follower_id") String follower_id);

    /**
     * Nine fields mixing master_id and its two level keys with profile data. Any null argument is
     * omitted from the body.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/registration/stream_registration")
    Call<JsonObject> API_STREAM_REGISTRATION(@Field("user_id") String user_id, @Field("master_id") String master_id,
                                             @Field("master_id_level_one") String master_id_level_one, @Field("master_id_level_two") String master_id_level_two,
                                             @Field("optional_text") String optional_text, @Field("interested_course") String interested_course,
                                             @Field("name") String name, @Field("email") String email, @Field("profile_picture") String profile_picture);

    /**
     * POST with neither fields nor a body. Retrofit still sends a POST with an empty request body,
     * so the request itself carries no user identifier.
     */
    @POST("https://api.coursehub.example/data_model/user/dams_user_verification/user_verification")
    Call<JsonObject> API_USER_DAMS_VERIFICATION();

    /**
     * A relative path: Retrofit resolves it against the base URL given to the builder, which must
     * end in a slash. This request therefore goes to whatever host that base names.
     */
    @FormUrlEncoded
    @POST("data_model/fanwall/fan_wall/on_request_create_video_cipher")
    Call<JsonObject> API_GET_VDO_CIPHER_OTP(@Field("user_id") String user_id, @Field("name") String name);

    /**
     * Absolute URL, unlike the video-cipher request just above. It is keyed by name and app_id,
     * with no user_id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/fanwall/fan_wall/on_request_create_video_link")
    Call<JsonObject> API_REQUEST_VIDEO_LINK(@Field("name") String name, @Field("app_id") String app_id);

    /**
     * Seven bank-detail fields in one form body. Passing null for a value leaves its key out of
     * the body entirely.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/user_profile/update_bank_detail")
    Call<JsonObject> API_UPDATE_STUDENT_ACCOUNT(@Field("user_id") String user_id, @Field("name") String name,
                                                @Field("mobile") String mobile, @Field("bank_name") String bank_name,
                                                @Field("ifsc_code") String ifsc_code, @Field("branch_name") String branch_name,
                                                @Field("acc_no") String acc_no);

    /**
     * amount is a String, so the caller formats the number. For example, "150.50" is sent as
     * amount=150.50 verbatim; Retrofit does no rounding.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/User_profile/claim_cash_back")
    Call<JsonObject> API_CLAIM_AMOUNT(@Field("user_id") String user_id, @Field("amount") String amount);

    /**
     * Single-key request. The server's report comes back as a JsonObject with no typed model.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/user_reward/user_cash_claim_report")
    Call<JsonObject> API_LIST_UNSETTLED_AMOUNT(@Field("user_id") String user_id);

    /**
     * Same single user_id shape as the report request above, against a path whose User_profile
     * segment is capitalised as written.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/User_profile/student_test_report")
    Call<JsonObject> API_TEST_REPORT_STUDENT(@Field("user_id") String user_id);

    /**
     * The url value is percent-encoded inside the form body, so a value such as a?b=c arrives as
     * url=a%3Fb%3Dc.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/Profile_picture/update_profile_picture")
    Call<JsonObject> API_UPDATE_PROFILE_PICTURE(@Field("user_id") String user_id, @Field("url") String url,
                                                @Field("via") String via);

    /**
     * GET with no parameters. The request names no user, so anything that identifies one must come
     * from outside this method's arguments.
     */
    @GET("https://api.coursehub.example/data_model/user/user_profile/user_profile_with_token")
    Call<JsonObject> API_USER_PROFILE_WITH_TOKEN();

    /**
     * Pin and unpin differ only in path and send the same user_id and post_id keys. The unpin path
     * capitalises Post_pinning.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/post_pinning/pin_a_post")
    Call<JsonObject> API_SET_POST_AS_PINNED(@Field("user_id") String user_id, @Field("post_id") String post_id);

    /**
     * Inverse of the pin request. A Call runs only once, so sending it again needs a fresh Call or
     * clone().
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/Post_pinning/pin_a_post_remove")
    Call<JsonObject> API_SET_POST_AS_UNPINNED(@Field("user_id") String user_id, @Field("post_id") String post_id);

    /**
     * Add and remove take the same three keys, area included, and differ only in path.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/post_bookmarks/add_to_bookmarks")
    Call<JsonObject> API_ADD_BOOKMARK(@Field("user_id") String user_id, @Field("post_id") String post_id,
                                      @Field("area") String area);

    /**
     * Counterpart of the add-bookmark request, with an identical key list and order.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/post_bookmarks/remove_from_bookmarks")
    Call<JsonObject> API_REMOVE_BOOKMARK(@Field("user_id") String user_id, @Field("post_id") String post_id,
                                         @Field("area") String area);

    /**
     * Two-field reward history request. It equals the four-field overload below called with
     * reward_type and target_user_name both null.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/user_reward/get_reward_transaction")
    Call<JsonObject> API_GET_REWARD_TRANSACTION(@Field("user_id") String user_id, @Field("last_id") String last_id);

    /**
     * Four-field filter variant. Passing null for a filter drops that key, which collapses this
     * overload to the two-field form.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/user_reward/get_reward_transaction")
    Call<JsonObject> API_GET_REWARD_TRANSACTION(@Field("user_id") String user_id, @Field("last_id") String last_id,
                                                @Field("reward_type") String reward_type, @Field("target_user_name") String target_user_name);

    /**
     * Make-expert and remove-expert send user_id and user_for to different paths. Neither sends
     * any other user key.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/user_expert_control/make_user_expert")
    Call<JsonObject> API_MAKE_AN_EXPERT(@Field("user_id") String user_id, @Field("user_for") String user_for);

    /**
     * Inverse of the make-expert request, with the same two keys.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/user_expert_control/remove_user_expert")
    Call<JsonObject> API_REMOVE_EXPERT(@Field("user_id") String user_id, @Field("user_for") String user_for);

    //----------Post API's----------//

    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/post_text/add_post")
    Call<JsonObject> API_POST_NORMAL_VIDEO(@Field("user_id") String user_id,
                                           @Field("app_id") String app_id,
                                           @Field("text") String text,
                                           @Field("post_type") String post_type,
                                           @Field("post_tag") String post_tag,
                                           @Field("tag_people") String tag_people,
                                           @Field("file") String file,
                                           @Field("sub_cate_id") String sub_cate_id,
                                           @Field("lat") String lat,
                                           @Field("lon") String lon,
                                           @Field("location") String location,
                                           @Field("subject_id") String subject_id);

    /**
     * MCQ post with five answer slots. Unused options can be null and are then omitted.
     * right_answer is a String, so the correct option is sent as text.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/post_mcq/add_mcq")
    Call<JsonObject> API_POST_MCQ(@Field("user_id") String user_id,
                                  @Field("app_id") String app_id,
                                  @Field("question") String question,
                                  @Field("answer_one") String answer_one,
                                  @Field("answer_two") String answer_two,
                                  @Field("answer_three") String answer_three,
                                  @Field("answer_four") String answer_four,
                                  @Field("answer_five") String answer_five,
                                  @Field("right_answer") String right_answer,
                                  @Field("post_tag") String post_tag,
                                  @Field("tag_people") String tag_people,
                                  @Field("file") String file,
                                  @Field("subject_id") String subject_id,
                                  @Field("sub_cate_id") String sub_cate_id,
                                  @Field("lat") String lat,
                                  @Field("lon") String lon,
                                  @Field("location") String location);

    /**
     * Edit form of the MCQ post. It adds post_id, remove_tag_people and delete_meta, and drops
     * lat, lon and location, so this request cannot change position data.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/post_mcq/edit_mcq")
    Call<JsonObject> API_EDIT_MCQ_POST(@Field("user_id") String user_id,
                                       @Field("app_id") String app_id,
                                       @Field("post_id") String post_id,
                                       @Field("question") String question,
                                       @Field("answer_one") String answer_one,
                                       @Field("answer_two") String answer_two,
                                       @Field("answer_three") String answer_three,
                                       @Field("answer_four") String answer_four,
                                       @Field("answer_five") String answer_five,
                                       @Field("right_answer") String right_answer,
                                       @Field("post_tag") String post_tag,
                                       @Field("tag_people") String tag_people,
                                       @Field("remove_tag_people") String remove_tag_people,
                                       @Field("file") String file,
                                       @Field("delete_meta") String delete_meta,
                                       @Field("subject_id") String subject_id,
                                       @Field("sub_cate_id") String sub_cate_id);

    /**
     * Edit form of the text post. It adds post_id, remove_tag_people and delete_meta and, like the
     * MCQ edit, has no lat, lon or location keys.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/post_text/edit_post")
    Call<JsonObject> API_EDIT_NORMAL_POST(@Field("user_id") String user_id,
                                          @Field("app_id") String app_id,
                                          @Field("post_id") String post_id,
                                          @Field("text") String text,
                                          @Field("post_type") String post_type,
                                          @Field("post_tag") String post_tag,
                                          @Field("tag_people") String tag_people,
                                          @Field("remove_tag_people") String remove_tag_people,
                                          @Field("file") String file,
                                          @Field("delete_meta") String delete_meta,
                                          @Field("sub_cate_id") String sub_cate_id,
                                          @Field("subject_id") String subject_id);

    /**
     * Delete, report and hide all send user_id and post_id. The delete path's Post_delete segment
     * is capitalised as written.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/Post_delete/delete_post")
    Call<JsonObject> API_DELETE_POST(@Field("user_id") String user_id,
                                     @Field("post_id") String post_id);

    /**
     * Report adds reason_id and comment to the post keys. Either can be null, in which case its
     * key is absent.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/Post_report_abuse/report")
    Call<JsonObject> API_REPORT_POST(@Field("user_id") String user_id,
                                     @Field("post_id") String post_id,
                                     @Field("reason_id") String reason_id,
                                     @Field("comment") String comment);

    /**
     * Hide sends only the two ids, so unlike report it carries no reason.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/Post_hide/hide_post")
    Call<JsonObject> API_HIDE_POST(@Field("user_id") String user_id,
                                   @Field("post_id") String post_id);

    /**
     * Fetches one post by post_id for user_id. A null id is omitted rather than sent empty.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/fanwall/fan_wall/get_single_post_data_for_user")
    Call<JsonObject> API_SINGLE_POST_FOR_USER(@Field("user_id") String user_id,
                                              @Field("post_id") String post_id);

    /**
     * The parameter is named post_id but its key is mcq_id, so the server receives mcq_id with
     * that value. answer carries the chosen option as text.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/post_mcq/answer_post_mcq")
    Call<JsonObject> API_SUBMIT_ANSWER_POST_MCQ(@Field("user_id") String user_id,
                                                @Field("mcq_id") String post_id,
                                                @Field("answer") String answer);

    /**
     * Values are form-encoded, so reserved characters cannot split fields. For example, a&b is
     * sent as string_to_match=a%26b.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/fanwall/Fan_wall/suggested_post")
    Call<JsonObject> API_SUGGESTED_POST(@Field("app_id") String app_id,
                                        @Field("user_id") String user_id,
                                        @Field("string_to_match") String string_to_match,
                                        @Field("cat_id") String cat_id);

    /**
     * Same fields as the plain master-hit request below, but the fixed URL carries a query flag.
     * The flag travels in the query string while the fields stay in the body.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/fanwall/master_hit/content?get_expert_post=1")
    Call<JsonObject> API_GET_MASTER_HIT_IS_EXPERT(@Field("user_id") String user_id,
                                                  @Field("sub_cat") String sub_cat,
                                                  @Field("app_id") String app_id);

    /**
     * Three-field master-hit request. The two-field overload below is exactly this one with
     * sub_cat null, because the remaining keys keep the same order.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/fanwall/master_hit/content")
    Call<JsonObject> API_GET_MASTER_HIT(@Field("user_id") String user_id,
                                        @Field("sub_cat") String sub_cat,
                                        @Field("app_id") String app_id);

    /**
     * Equivalent to the three-field overload above called with a null sub_cat.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/fanwall/master_hit/content")
    Call<JsonObject> API_GET_MASTER_HIT(@Field("user_id") String user_id,
                                        @Field("app_id") String app_id);

    /**
     * Retrofit ignores method names, so only the path and the single user_id key define this
     * request.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/fanwall/master_hit/get_suggested_data")
    Call<JsonObject> API_GET_ALL_SUGESTEDVIDEO(@Field("user_id") String user_id);


    /**
     * The only key is course_type_id. No user id is sent, so nothing in this request ties the
     * response to a user.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/fanwall/master_hit/get_popular_courses")
    Call<JsonObject> API_GET_ALL_SUGGESTEDCOURSE(
            @Field("course_type_id") String course_type_id);

    /**
     * Scopes the lookup by app_id, franchise_id and stream_id. A null among them drops that key
     * rather than sending an empty value.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/get_subjects")
    Call<JsonObject> API_GET_BATCH_SUBJECT(
            @Field("app_id") String app_id,
            @Field("franchise_id") String franchise_id,
            @Field("stream_id") String stream_id);

    /**
     * The Call is typed to JsonObject, so callers read the stream list out of the returned object
     * by key rather than through a model class.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/fanwall/live_stream/top_video_stream")
    Call<JsonObject> API_GET_LIVE_STREAM(@Field("user_id") String user_id);

    /**
     * master_id is written before user_id in the body, following the parameter order.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/fanwall/master_hit/daily_dose_menu")
    Call<JsonObject> API_DAILY_DOSE(@Field("master_id") String master_id, @Field("user_id") String user_id);

    /**
     * Posts only user_id, to a path ending in set_mentor.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/registration/set_mentor")
    Call<JsonObject> API_GET_MENTOR_DETAIL(@Field("user_id") String user_id);

    /**
     * Scoped by app_id and franchise_id, the same pair the batch-category request sends to a
     * different path.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/registration/get_all_category_db")
    Call<JsonObject> API_GET_MASTER_REGISTRATION_HIT(@Field("app_id") String app_id,
                                                     @Field("franchise_id") String franchise_id);

    /**
     * Single user_id request. Unlike the reward-transaction requests above, it sends no last_id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/user_reward/get_user_rewards")
    Call<JsonObject> API_GET_REWARD_POINTS(@Field("user_id") String user_id);

    //----------Comment API's----------//

    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/post_comment/add_comment")
    Call<JsonObject> API_ADD_COMMENT(@Field("user_id") String user_id,
                                     @Field("post_id") String post_id,
                                     @Field("comment") String comment,
                                     @Field("tag_people") String tag_people,
                                     @Field("image") String imageData);

    /**
     * Reply form of add-comment: the same five keys as the overload above, preceded by parent_id.
     * Passing a null parent_id produces exactly the top-level comment body.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/post_comment/add_comment")
    Call<JsonObject> API_ADD_COMMENT(@Field("parent_id") String parent_id, @Field("user_id") String user_id,
                                     @Field("post_id") String post_id,
                                     @Field("comment") String comment,
                                     @Field("tag_people") String tag_people,
                                     @Field("image") String imageData);

    /**
     * The comment's own key is plain id, sent alongside user_id and post_id. The video-comment
     * delete further down has the same shape, with video_id in place of post_id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/post_comment/delete_comment")
    Call<JsonObject> API_DELETE_COMMENT(@Field("id") String id,
                                        @Field("user_id") String user_id,
                                        @Field("post_id") String post_id);

    /**
     * Both tag lists travel in the same request as the new comment text. A null list drops its
     * key.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/post_comment/update_comment")
    Call<JsonObject> API_EDIT_COMMENT(@Field("id") String id,
                                      @Field("user_id") String user_id,
                                      @Field("post_id") String post_id,
                                      @Field("comment") String comment,
                                      @Field("tag_people") String tag_people,
                                      @Field("remove_tag_people") String remove_tag_people);

    /**
     * Two-field comment page. It equals the three-field overload below with parent_id null,
     * because the remaining keys keep their order.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/post_comment/get_post_comment")
    Call<JsonObject> API_GET_COMMENT_LIST(@Field("post_id") String post_id,
                                          @Field("last_comment_id") String last_comment_id);

    /**
     * Reply listing. parent_id sits between post_id and last_comment_id, so arguments must be
     * passed in that order.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/post_comment/get_post_comment")
    Call<JsonObject> API_GET_COMMENT_LIST(@Field("post_id") String post_id,
                                          @Field("parent_id") String parent_id,
                                          @Field("last_comment_id") String last_comment_id);

    /**
     * Looks up one comment by comment_id alone, with no user or post key.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/post_comment/get_single_comment_data")
    Call<JsonObject> API_SINGLE_COMMENT_DATA(@Field("comment_id") String comment_id);


    /**
     * Reads the settings for user_id. The edit request below changes one option per call.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/registration/user_notification_settings")
    Call<JsonObject> API_GET_NOTIFICATION_SETTING(@Field("user_id") String user_id);

    /**
     * Sets a single option by name and value. For example, option "a" with option_value "1" sends
     * option=a&option_value=1. Changing several options takes several calls.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/registration/edit_user_notification")
    Call<JsonObject> API_EDIT_NOTIFICATION_SETTING(@Field("user_id") String user_id,
                                                   @Field("option") String option,
                                                   @Field("option_value") String option_value);

    /**
     * This path segment and the save request's key both use the spelling prefrences, which
     * Retrofit sends verbatim.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/registration/get_prefrences")
    Call<JsonObject> API_GET_PREFERENCES(@Field("user_id") String user_id);

    /**
     * prefrences is one String, so whatever set the caller holds must already be serialised into
     * it. A null value drops the key and sends user_id alone.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/registration/update_user_prefrences")
    Call<JsonObject> SAVE_EXAM_PREFERENCE(@Field("user_id") String user_id,
                                          @Field("prefrences") String prefrences);

    /**
     * status is text, so the caller chooses its encoding, for example "1" or "0". Retrofit applies
     * no boolean conversion to a String.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/user/registration/allow_tagging")
    Call<JsonObject> API_EDIT_ALLOW_TAGGING(@Field("user_id") String user_id,
                                            @Field("status") String status);

    /**
     * A null last_activity_id omits that key, leaving a request with user_id alone.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/notification_genrator/activity_logger/get_user_activities")
    Call<JsonObject> API_GET_USER_NOTIFICATIONS(@Field("user_id") String user_id,
                                                @Field("last_activity_id") String last_activity_id);

    /**
     * Marks one activity by its id. The set-all-read request below needs only user_id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/notification_genrator/activity_logger/make_activity_viewed")
    Call<JsonObject> API_CHANGE_NOTIFICATION_STATE(@Field("user_id") String user_id,
                                                   @Field("id") String id);

    /**
     * Counter request with a single key. The result comes back as a JsonObject for the caller to
     * read.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/notification_genrator/activity_logger/all_notification_counter")
    Call<JsonObject> API_GET_NOTIFICATION_COUNT(@Field("user_id") String user_id);

    /**
     * Bulk counterpart of the single-activity request above. Its Activity_logger segment is
     * capitalised as written.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/notification_genrator/Activity_logger/set_all_read")
    Call<JsonObject> API_ALL_NOTIFICATION_READ(@Field("user_id") String user_id);

    /**
     * in_time is text, so the caller's date format reaches the server unchanged apart from form
     * encoding; for example, a colon becomes %3A.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/Batch_management/get_attendance")
    Call<JsonObject> API_ATTENDENCE_LIST(@Field("batch_id") String batch_id,
                                         @Field("in_time") String in_time);

    /**
     * Sends both time keys and a type. Either time can be null, which drops that key from the
     * body.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/Batch_management/batch_attendance")
    Call<JsonObject> API_MARK_ATTENDENCE(@Field("user_id") String user_id,
                                         @Field("batch_id") String batch_id,
                                         @Field("in_time") String in_time,
                                         @Field("out_time") String out_time,
                                         @Field("type") String type);

    /**
     * The add-by-code request below sends the same batch_code and app_id keys, plus student_id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/check_batch_code")
    Call<JsonObject> API_CHECK_BATCH_CODE(@Field("batch_code") String batch_code,
                                          @Field("app_id") String app_id);

    /**
     * Looks up batches by mobile alone, with no app or user id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/student_all_batch")
    Call<JsonObject> API_CHECK_BATCH(@Field("mobile") String mobile);

    /**
     * Body order follows the parameters: app_id, then batch_code, then student_id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/add_student_by_batch_code")
    Call<JsonObject> API_ADD_STUDENT_BY_BATCH_CODE(@Field("app_id") String app_id,
                                                   @Field("batch_code") String batch_code,
                                                   @Field("student_id") String student_id);

    /**
     * Single batch_id key.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/batch_student")
    Call<JsonObject> API_GET_BATCH_STUDENTS(@Field("batch_id") String batch_id);


    /**
     * Posts assignment_id to an assignment-details path; the response holds whatever that path
     * returns.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/get_assignment_details")
    Call<JsonObject> API_GET_STUDENT_LIST(@Field("assignment_id") String assignment_id);

    /**
     * is_expert and marks are sent as text, and the Java parameter attachmant is sent under the
     * key attachment.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/submit_assignment")
    Call<JsonObject> API_ADD_STUDENT_ASSIGNMENT(@Field("assignment_id") String assignment_id, @Field("student_id") String student_id,
                                                @Field("is_expert") String is_expert, @Field("marks") String marks, @Field("note") String note,
                                                @Field("attachment") String attachmant);

    /**
     * Posts only batch_id, to the get_batch_request path.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/get_batch_request")
    Call<JsonObject> API_ADD_STUDENT_BATCH_REQUEST(@Field("batch_id") String batch_id);

    /**
     * The Java parameter streamId is sent under the key sub_stream, alongside batch_id and app_id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/batch_faculty")
    Call<JsonObject> API_GET_FACULTY(@Field("batch_id") String batch_id, @Field("sub_stream") String streamId, @Field("app_id") String app_id);

    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/crm/get_enquiry_list")
    Call<JsonObject> API_GET_ENQUIRY_LIST(@FieldMap HashMap<String, String> fieldMap);

    /**
     * Same map contract as the enquiry list: every entry becomes a field, and a null key or value
     * stops the request from being built.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/crm/followup_history")
    Call<JsonObject> API_GET_FOLLOWUP_HISTORY(@FieldMap HashMap<String, String> fieldMap);

    /**
     * HashMap gives no insertion order, so the field order in the body follows the map's iteration
     * order, not the order in which entries were put.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch_management_api/student_batch")
    Call<JsonObject> API_GET_STUDENT_BATCH(@FieldMap HashMap<String, String> fieldMap);

    @POST("https://api.coursehub.example/data_model/batch/create_batch")
    Call<JsonObject> API_CREATE_BATCH(@Body Map<String, Object> fieldMap);

    /**
     * Body-map overload of edit-batch. The field-based overload further down posts to the same
     * path as a form, so the server receives a different content type depending on which overload
     * runs.
     */
    @POST("https://api.coursehub.example/data_model/batch/edit_batch")
    Call<JsonObject> API_EDIT_BATCH(@Body Map<String, Object> fieldMap);

    /**
     * Takes HashMap rather than Map, so a caller holding another Map type must copy it into a
     * HashMap first.
     */
    @POST("https://api.coursehub.example/data_model/batch/add_batch_student")
    Call<JsonObject> API_ADD_STUDENT(@Body HashMap<String, Object> fieldMap);

    /**
     * A List field writes one pair per element under the same key. For example, batch_id "3" with
     * faculty_id ["7","9"] yields batch_id=3&faculty_id%5B%5D=7&faculty_id%5B%5D=9. Null elements
     * are skipped, and an empty list adds no faculty pair.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/add_faculty")
    Call<JsonObject> API_ADD_FACULTY(@Field("batch_id") String batch_id, @Field("faculty_id[]") List<String> faculty_id);

    @POST("https://api.coursehub.example/data_model/batch/get_all_batch_list")
    Call<JsonObject> API_GET_ALL_BATCH_LIST();

    /**
     * student_id[] repeats once per list element. attachment is a StringBuffer that Retrofit
     * converts with toString when the request is built at execute or enqueue, so edits made to the
     * buffer before then are included.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/add_assignment")
    Call<JsonObject> API_ADD_ASSIGNMENT(@Field("user_id") String user_id,
                                        @Field("app_id") String app_id,
                                        @Field("batch_id") String batch_id,
                                        @Field("topic") String topic,
                                        @Field("assignment_marks") String assignment_marks,
                                        @Field("description") String description,
                                        @Field("student_id[]") ArrayList<String> student_id,
                                        @Field("attachment") StringBuffer attachment,
                                        @Field("sms_status") String sms_status,
                                        @Field("submission_sms_status") String submission_sms_status,
                                        @Field("submission_on") String submission_on);

    /**
     * Mirrors the add request's repeated student_id[] and StringBuffer attachment, but drops
     * app_id and batch_id and appends assignment_id last.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/edit_assignment")
    Call<JsonObject> API_EDIT_ASSIGNMENT(@Field("user_id") String user_id,
                                         @Field("topic") String topic,
                                         @Field("assignment_marks") String assignment_marks,
                                         @Field("description") String description,
                                         @Field("student_id[]") ArrayList<String> student_id,
                                         @Field("attachment") StringBuffer attachment,
                                         @Field("sms_status") String sms_status,
                                         @Field("submission_sms_status") String submission_sms_status,
                                         @Field("submission_on") String submission_on,
                                         @Field("assignment_id") String assignment_id);

    /**
     * batch_id is written before app_id in the body.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/assignment_list")
    Call<JsonObject> API_ASSIGNMENT_LIST(@Field("batch_id") String batch_id, @Field("app_id") String app_id);

    /**
     * Single-key request on batch_id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/batch_courses")
    Call<JsonObject> API_BATCH_COURESE(@Field("batch_id") String batch_id);

    /**
     * Deletes by assignment_id alone; no user key is sent.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/delete_assignment")
    Call<JsonObject> API_DELETE_ASSIGNMENT(@Field("assignment_id") String assignment_id);

    /**
     * Form-encoded overload of edit-batch: eight named fields instead of the body map above, sent
     * to the same path. Java selects it by its eight String parameters.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/edit_batch")
    Call<JsonObject> API_EDIT_BATCH(@Field("batch_name") String batch_name,
                                    @Field("batch_code") String batch_code,
                                    @Field("start_date") String start_date,
                                    @Field("course_id") String course_id,
                                    @Field("category_id") String category_id,
                                    @Field("app_id") String app_id,
                                    @Field("subject_id") String subject_id,
                                    @Field("batch_id") String batch_id);

    /**
     * Single batch_id key sent to the delete path.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/delete_batch")
    Call<JsonObject> API_DELETE_BATCH(@Field("batch_id") String batch_id);

    /**
     * batch_id and old_batch_id are both Strings, so the compiler will not catch them passed in
     * swapped order.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/move_to_batch")
    Call<JsonObject> API_MOVE_TO_BATCH(@Field("student_id") String student_id, @Field("batch_id") String batch_id,
                                       @Field("old_batch_id") String old_batch_id);

    /**
     * Second add-faculty overload on the same path as the list-based one. It sends one faculty's
     * mobile and name, with app and franchise scope, instead of faculty_id[] entries.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/add_faculty")
    Call<JsonObject> API_ADD_FACULTY(@Field("app_id") String app_id, @Field("franchise_id") String franchise_id,
                                     @Field("batch_id") String batch_id, @Field("mobile") String mobile,
                                     @Field("name") String name);

    /**
     * Scoped by app_id and franchise_id, the same pair the registration-category request sends.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/get_all_category")
    Call<JsonObject> API_GET_BATCH_CATEGORY(@Field("app_id") String app_id, @Field("franchise_id") String franchise_id);

    /**
     * Three-field batch list. The six-field overload below adds user_id, is_expert and is_admin,
     * and with those three null it produces this exact body.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/batch_list_try")
    Call<JsonObject> API_GET_BATCH_LIST(@Field("batch_type") String batch_type, @Field("app_id") String app_id,
                                        @Field("franchise_id") String franchise_id);

    /**
     * is_expert and is_admin are Strings, so the caller's flag text is sent verbatim. A null value
     * drops its key.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/batch_list_try")
    Call<JsonObject> API_GET_BATCH_LIST(@Field("batch_type") String batch_type, @Field("user_id") String user_id,
                                        @Field("is_expert") String is_expert, @Field("is_admin") String is_admin,
                                        @Field("app_id") String app_id, @Field("franchise_id") String franchise_id);

    //-------------CRM------------------//

    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/crm/add_enquiry")
    Call<JsonObject> API_ADD_ENQUIRY(@Field("user_id") String user_id,
                                     @Field("name") String name,
                                     @Field("mobile") String mobile,
                                     @Field("followup_date") String followup_date,
                                     @Field("enquiry_status") int enquiry_status,
                                     @Field("sms_status") String sms_status,
                                     @Field("followup_type") String followup_type,
                                     @Field("email") String email,
                                     @Field("app_id") String app_id,
                                     @Field("is_exist") String is_exist,
                                     @Field("batch_id") String batch_id,
                                     @Field("enquiry_id") String enquiry_id,
                                     @Field("remark") String remark);

    /**
     * interest is an int, so it is always present in the body as decimal text. The three date
     * fields are Strings, and null ones are omitted.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/crm/add_followup")
    Call<JsonObject> API_ADD_FOLLOW_UP_ACTIVITY(@Field("enquiry_id") String enquiry_id,
                                                @Field("interest") int interest,
                                                @Field("remark") String remark,
                                                @Field("call_date") String call_date,
                                                @Field("counselling_date") String counselling_date,
                                                @Field("demo_date") String demo_date);

    /**
     * Two-field video comment page. It equals the three-field overload below with parent_id null.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/video/video_comment/get_video_comment")
    Call<JsonObject> API_GET_VIDEO_COMMENT(@Field("video_id") String video_id,
                                           @Field("last_comment_id") String last_comment_id);

    /**
     * Reply listing for video comments. parent_id sits between video_id and last_comment_id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/video/video_comment/get_video_comment")
    Call<JsonObject> API_GET_VIDEO_COMMENT(@Field("video_id") String video_id,
                                           @Field("parent_id") String parent_id,
                                           @Field("last_comment_id") String last_comment_id);

    /**
     * Top-level video comment. The four-field overload below places parent_id before comment, so
     * with a null parent_id the two bodies are identical.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/video/video_comment/add_comment")
    Call<JsonObject> API_ADD_VIDEO_COMMENT(@Field("user_id") String user_id,
                                           @Field("video_id") String video_id,
                                           @Field("comment") String comment);

    /**
     * Reply form. Here parent_id comes third, whereas the post-comment reply puts it first.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/video/video_comment/add_comment")
    Call<JsonObject> API_ADD_VIDEO_COMMENT(@Field("user_id") String user_id,
                                           @Field("video_id") String video_id,
                                           @Field("parent_id") String parent_id,
                                           @Field("comment") String comment);

    /**
     * Same shape as the post-comment delete, with video_id in place of post_id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/video/video_comment/delete_comment")
    Call<JsonObject> API_DELETE_VIDEO_COMMENT(@Field("id") String id,
                                              @Field("user_id") String user_id,
                                              @Field("video_id") String video_id);

    /**
     * Unlike the post-comment edit, this edit sends no tag lists.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/video/video_comment/update_comment")
    Call<JsonObject> API_EDIT_VIDEO_COMMENT(@Field("id") String id,
                                            @Field("user_id") String user_id,
                                            @Field("video_id") String video_id,
                                            @Field("comment") String comment);

    /**
     * Six-field listing ending in search_content. The six-argument API_GET_SINGLE_CAT_VIDEO_DATA1
     * sends the same keys in the same order, so both build the identical request.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/video/Video_channel/get_videos_for_tag_list")
    Call<JsonObject> API_GET_SINGLE_CAT_VIDEO_DATA(@Field("user_id") String user_id,
                                                   @Field("sub_cat") String sub_cat,
                                                   @Field("last_video_id") String last_video_id,
                                                   @Field("sort_by") String sort_by,
                                                   @Field("page_segment") String page_segment,
                                                   @Field("search_content") String search_content);

    /**
     * Five-field variant without search_content. It is the same as the six-field form with a null
     * search term.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/video/Video_channel/get_videos_for_tag_list")
    Call<JsonObject> API_GET_SINGLE_CAT_VIDEO_DATA1(@Field("user_id") String user_id,
                                                    @Field("sub_cat") String sub_cat,
                                                    @Field("last_video_id") String last_video_id,
                                                    @Field("sort_by") String sort_by,
                                                    @Field("page_segment") String page_segment);

    /**
     * Identical in keys and order to API_GET_SINGLE_CAT_VIDEO_DATA above; only the method name
     * differs.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/video/Video_channel/get_videos_for_tag_list")
    Call<JsonObject> API_GET_SINGLE_CAT_VIDEO_DATA1(@Field("user_id") String user_id,
                                                    @Field("sub_cat") String sub_cat,
                                                    @Field("last_video_id") String last_video_id,
                                                    @Field("sort_by") String sort_by,
                                                    @Field("page_segment") String page_segment,
                                                    @Field("search_content") String search_content);

    /**
     * Adds main_cat_id after search_content. A null main_cat_id gives exactly the six-field
     * request.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/video/Video_channel/get_videos_for_tag_list")
    Call<JsonObject> API_GET_SINGLE_CAT_VIDEO_DATA1(@Field("user_id") String user_id,
                                                    @Field("sub_cat") String sub_cat,
                                                    @Field("last_video_id") String last_video_id,
                                                    @Field("sort_by") String sort_by,
                                                    @Field("page_segment") String page_segment,
                                                    @Field("search_content") String search_content,
                                                    @Field("main_cat_id") String main_cat_id);

    /**
     * Fetches one video by video_id for user_id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/video/Video_channel/get_single_video_data")
    Call<JsonObject> API_GET_SINGLE_VIDEO_DATA(@Field("user_id") String user_id,
                                               @Field("video_id") String video_id);

    /**
     * Add and remove favourite take the same two keys, so the toggle is only a choice of path.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/video/Video_channel/add_favourite_video")
    Call<JsonObject> API_ADD_FAV(@Field("user_id") String user_id,
                                 @Field("video_id") String video_id);

    /**
     * Inverse of add-favourite. A Call is single-use, so a retried toggle must clone it.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/video/Video_channel/remove_favourite_video")
    Call<JsonObject> API_REMOVE_FAV(@Field("user_id") String user_id,
                                    @Field("video_id") String video_id);

    /**
     * favourite is sent as a field even though the path already names the favourite list. The
     * eight-field overload below inserts main_cat_id third.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/video/Video_channel/get_favourite_video_list")
    Call<JsonObject> API_GET_FAV_VIDEOS(@Field("user_id") String user_id,
                                        @Field("sub_cat") String sub_cat,
                                        @Field("last_video_id") String last_video_id,
                                        @Field("sort_by") String sort_by,
                                        @Field("favourite") String favourite,
                                        @Field("page_segment") String page_segment,
                                        @Field("search_content") String search_content);

    /**
     * main_cat_id sits between sub_cat and last_video_id, so later arguments must not shift. With
     * it null, the body equals the seven-field form.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/video/Video_channel/get_favourite_video_list")
    Call<JsonObject> API_GET_FAV_VIDEOS(@Field("user_id") String user_id,
                                        @Field("sub_cat") String sub_cat,
                                        @Field("main_cat_id") String main_cat_id,
                                        @Field("last_video_id") String last_video_id,
                                        @Field("sort_by") String sort_by,
                                        @Field("favourite") String favourite,
                                        @Field("page_segment") String page_segment,
                                        @Field("search_content") String search_content);

    /**
     * Video like and dislike send the same keys to different paths, matching the post like
     * requests.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/video/Video_like/like_video")
    Call<JsonObject> API_LIKE_VIDEO(@Field("user_id") String user_id,
                                    @Field("video_id") String video_id);

    /**
     * Counterpart of like-video. A null video_id leaves only user_id in the body.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/video/Video_like/dislike_video")
    Call<JsonObject> API_DISLIKE_VIDEO(@Field("user_id") String user_id,
                                       @Field("video_id") String video_id);


    /**
     * POST with no parameters and no form annotation, so the body is empty and only the path
     * defines the request.
     */
    @POST("https://api.coursehub.example/data_model/Web_api/banner")
    Call<JsonObject> API_STUDY_SLIDER_BANNER();

    /**
     * Each execution posts once, so running the request twice sends two separate requests.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/video/Video_channel/add_video_counter")
    Call<JsonObject> API_ADD_VIEW_VIDEO(@Field("user_id") String user_id,
                                        @Field("video_id") String video_id);

    /**
     * user_id is annotated twice, so Retrofit writes both pairs; for example, "5" and "9" give
     * user_id=5&user_id=9. A null second argument is dropped, leaving one user_id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/test_series/top_list")
    Call<JsonObject> API_GET_USER_RESULT(@Field("user_id") String user_id,
                                         @Field("user_id") String optional_user_id);

    /**
     * Keyed by course_id alongside user_id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/Course/get_faq")
    Call<JsonObject> API_GET_FAQ_DATA(@Field("user_id") String user_id, @Field("course_id") String course_id);

    /**
     * Parameterless GET. Unlike the parameterless POSTs in this interface, it sends no request
     * body at all.
     */
    @GET("https://api.coursehub.example/data_model/user/Post_report_abuse/get_all_report_reasons")
    Call<JsonObject> API_GET_REPORT_ABUSE_LIST();
    //video api's

    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/slider/get_slider")
    Call<JsonObject> API_STUDY_SLIDER_IMAGES(@Field("user_id") String user_id);

    /**
     * Two-key request with cat_id. The DATA1 method below hits the same path with sub_cat instead.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/course/get_all_category_data")
    Call<JsonObject> API_GET_ALL_CATEGORY_DATA(@Field("user_id") String user_id, @Field("cat_id") String cat_id);



    /**
     * Same path as the cat_id form above, but the second key is sub_cat. Both take two Strings, so
     * a distinct method name is required.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/course/get_all_category_data")
    Call<JsonObject> API_GET_ALL_CATEGORY_DATA1(@Field("user_id") String user_id, @Field("sub_cat") String sub_cat);

    /**
     * Exam variant that adds course_type and main_cat before sub_cat and goes to its own path.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/course/get_all_category_data_exam")
    Call<JsonObject> API_GET_ALL_CATEGORY_DATA_EXAM(@Field("user_id") String user_id, @Field("course_type") String course_type,
                                                    @Field("main_cat") String main_cat, @Field("sub_cat") String sub_cat);

    /**
     * search_content is percent-encoded in the body, and last_course_id is written last.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/Course/search_course")
    Call<JsonObject> API_SEARCH_COURSE(@Field("user_id") String user_id, @Field("search_content") String search_content,
                                       @Field("last_course_id") String last_course_id);

    /**
     * Same three keys as the course search, sent to the exam search path.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/Course/search_course_exam")
    Call<JsonObject> API_SEARCH_COURSE_EXAM(@Field("user_id") String user_id, @Field("search_content") String search_content,
                                            @Field("last_course_id") String last_course_id);

    /**
     * Keyed by user_id and course_id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/Course/get_all_file_info")
    Call<JsonObject> API_GET_FILE_LIST_CURRICULUM(@Field("user_id") String user_id, @Field("course_id") String course_id);

    /**
     * Single user_id key.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/my_courses/get_list_of_my_courses")
    Call<JsonObject> API_GET_MY_COURSE_DATA(@Field("user_id") String user_id);

    /**
     * Sends user_id alone. The exam variant below adds course_type and main_cat.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/course/get_landing_page_data")
    Call<JsonObject> API_GET_LANDING_PAGE_DATA(@Field("user_id") String user_id);

    /**
     * The Java parameter category is sent under the key main_cat.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/course/get_landing_page_data_exam")
    Call<JsonObject> API_GET_LANDING_PAGE_DATA_EXAM(@Field("user_id") String user_id,
                                                    @Field("course_type") String course_type,
                                                    @Field("main_cat") String category);

    /**
     * Filtered by main_cat for user_id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/course/get_live_videos")
    Call<JsonObject> API_GET_LIVE_CLASSES_VIDEOS(@Field("user_id") String user_id,
                                                 @Field("main_cat") String main_cat);

    /**
     * One-key subject lookup. The overload below adds user_id and a fixed query flag on the same
     * path.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/course/get_subject_by_category")
    Call<JsonObject> API_COURSE_SUBJECT_DATA(@Field("main_id") String main_id);

    /**
     * The URL's query string carries a fixed video-page flag, while user_id and main_id go in the
     * body. The one-key overload above sends no such flag.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/course/get_subject_by_category?is_video_page=1")
    Call<JsonObject> API_COURSE_SUBJECT_DATA(@Field("user_id") String userId,
                                             @Field("main_id") String main_id);


    /**
     * The Java parameter forValue is sent under the key for, which Java cannot use as an
     * identifier. time and info pass through as the caller gives them.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/exam/set_video_bookmark")
    Call<JsonObject> API_USER_BOOKMARK(@Field("user_id") String user_id, @Field("id") String id,
                                       @Field("video_id") String video_id, @Field("time") String time,
                                       @Field("info") String info, @Field("for") String forValue);

    /**
     * total_time and view_time are Strings, so units and formatting are whatever the caller
     * writes; for example, "320" and "120" go out as total_time=320&view_time=120.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/course/update_video_view_time")
    Call<JsonObject> API_UPDATE_VIDEO_VIEW(@Field("user_id") String user_id, @Field("type") String type,
                                           @Field("course_id") String course_id, @Field("video_id") String video_id,
                                           @Field("total_time") String total_time, @Field("view_time") String view_time);

    /**
     * Sends section_type, segment_id and section_id for user_id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/course/complete_element")
    Call<JsonObject> MAKE_LEARNER(@Field("user_id") String user_id, @Field("section_type") String section_type,
                                  @Field("segment_id") String segment_id, @Field("section_id") String section_id);

    /**
     * point is annotated twice, so both values are sent as separate point pairs in order; for
     * example, "4" and "5" give point=4&point=5. A null second value leaves a single pair.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/exam/video_feedback")
    Call<JsonObject> API_VIDEO_FEEDBACK(@Field("user_id") String user_id, @Field("id") String id,
                                        @Field("point") String point, @Field("point") String point2);

    /**
     * view_count is text, so the caller converts any counter to a string before the call. is_check
     * is sent like any other String field.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/exam/video_view_restrictions")
    Call<JsonObject> API_VIEW_RESTRICTION(@Field("course_id") String course_id, @Field("user_id") String user_id,
                                          @Field("topic_id") String topic_id, @Field("video_id") String video_id,
                                          @Field("view_count") String view_count, @Field("is_check") String is_check);

    /**
     * Sends user_id, video_id and type to the study-access path.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/exam/get_video_study_access")
    Call<JsonObject> API_GET_SAVE_STUDYVIDEO(@Field("user_id") String user_id,
                                             @Field("video_id") String video_id,
                                             @Field("type") String type);

    /**
     * Same path and keys as API_GET_SAVE_STUDYVIDEO, so the two build identical requests. On the
     * wire, only the type value tells them apart.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/exam/get_video_study_access")
    Call<JsonObject> API_GET_RELATED_VIDEO(@Field("user_id") String user_id,
                                           @Field("video_id") String video_id,
                                           @Field("type") String type);


    //--------Courses API's------------

    @FormUrlEncoded
    @POST("data_model/courses/exam/get_course_raw_cotent")
    Call<JsonObject> API_GET_ALL_DATA_CONTENT(@Field("user_id") String user_id, @Field("course_id") String course_id,
                                              @Field("topic_id") String topic_id, @Field("page") String page);

    /**
     * Relative path, like the raw-content request above it, so both resolve against the builder's
     * base URL, which must end in a slash.
     */
    @FormUrlEncoded
    @POST("data_model/courses/exam/get_course_raw")
    Call<JsonObject> API_GET_ALL_DATA_FIRST(@Field("user_id") String user_id, @Field("course_id") String course_id,
                                            @Field("layer") String layer, @Field("version") String version);

    /**
     * Sends subject_id within course_id. The topic request below takes chapter_id in the same way.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/hierarchy/get_unit_chapter")
    Call<JsonObject> API_GET_UNIT_DATA_FIRST(@Field("subject_id") String subject_id, @Field("course_id") String course_id);

    /**
     * Keyed by chapter_id within course_id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/hierarchy/get_topic_subtopic")
    Call<JsonObject> API_GET_TOPIC_DATA_FIRST(@Field("chapter_id") String chapter_id, @Field("course_id") String course_id);

    /**
     * Four-field concept request. The four-argument API_GET_CONCEPT_DATA_FIRST1 sends the same
     * keys in the same order, so the two are interchangeable.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/exam/get_concept")
    Call<JsonObject> API_GET_CONCEPT_DATA_FIRST(@Field("user_id") String user_id,
                                                @Field("id") String id, @Field("layer") String layer,
                                                @Field("topic_id") String topic_id);

    /**
     * Three-key concept request, identical to the four-key FIRST1 below with topic_id null.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/exam/get_concept")
    Call<JsonObject> API_GET_CONCEPT_DATA_FIRST1(@Field("user_id") String user_id, @Field("id") String id,
                                                 @Field("layer") String layer);

    /**
     * Same keys and order as the four-field API_GET_CONCEPT_DATA_FIRST above.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/exam/get_concept")
    Call<JsonObject> API_GET_CONCEPT_DATA_FIRST1(@Field("user_id") String user_id, @Field("id") String id,
                                                 @Field("layer") String layer, @Field("topic_id") String topic_id);


    /**
     * Eight-field concept request carrying the full hierarchy, with layer last. Each null level is
     * omitted, and with all of them null the body reduces to user_id, id, layer.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/exam/get_concept")
    Call<JsonObject> API_GET_CONCEPT_DATA_FIRST(@Field("user_id") String user_id, @Field("id") String id,
                                                @Field("sub_id") String sub_id, @Field("unit_id") String unit_id,
                                                @Field("chapter_id") String chapter_id, @Field("topic_id") String topic_id,
                                                @Field("sub_topic_id") String sub_topic_id, @Field("layer") String layer);

    /**
     * Filters by subject_id instead of topic_id and shares the other three keys.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/exam/get_concept")
    Call<JsonObject> API_GET_CONCEPT_DATA_FIRST_subject(@Field("user_id") String user_id, @Field("id") String id,
                                                        @Field("layer") String layer, @Field("subject_id") String subject_id);

    /**
     * Three-key video request. The overloads below add subject_id, topic_id or similarity keys on
     * the same path.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/exam/get_video_data")
    Call<JsonObject> API_GET_VIDEO_DATA_FIRST(@Field("user_id") String user_id,
                                              @Field("id") String id, @Field("layer") String layer);

    /**
     * Adds subject_id. With it null, the body equals the three-key form.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/exam/get_video_data")
    Call<JsonObject> API_GET_VIDEO_DATA_FIRST(@Field("user_id") String user_id,
                                              @Field("id") String id, @Field("layer") String layer,
                                              @Field("subject_id") String subject_id);

    /**
     * Adds topic_id instead of subject_id. It has the same parameter types as the subject
     * overload, hence the separate name.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/exam/get_video_data")
    Call<JsonObject> API_GET_VIDEO_DATA_FIRST1(@Field("user_id") String user_id,
                                               @Field("id") String id, @Field("layer") String layer,
                                               @Field("topic_id") String topic_id);

    /**
     * Adds is_similar and similar_topic_id to the topic form. With both null, the request equals
     * API_GET_VIDEO_DATA_FIRST1.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/exam/get_video_data")
    Call<JsonObject> API_GET_VIDEO_DATA_FIRST1New(@Field("user_id") String user_id,
                                                  @Field("id") String id, @Field("layer") String layer,
                                                  @Field("topic_id") String topic_id, @Field("is_similar") String is_similar
            , @Field("similar_topic_id") String similar_topic_id);

    /**
     * Subject-based counterpart of the similar-topic form, sending is_similar with
     * similar_subject_id. With both null it equals the four-key subject overload.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/exam/get_video_data")
    Call<JsonObject> API_GET_VIDEO_DATA_FIRSTUpdate(@Field("user_id") String user_id, @Field("id") String id,
                                                    @Field("layer") String layer, @Field("subject_id") String subject_id,
                                                    @Field("is_similar") String is_similar, @Field("similar_subject_id") String similar_subject_id);


    /**
     * Full-hierarchy video request with layer last. With every level null it collapses to the
     * three-key form.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/exam/get_video_data")
    Call<JsonObject> API_GET_VIDEO_DATA_FIRST(@Field("user_id") String user_id, @Field("id") String id,
                                              @Field("sub_id") String sub_id, @Field("unit_id") String unit_id,
                                              @Field("chapter_id") String chapter_id, @Field("topic_id") String topic_id,
                                              @Field("sub_topic_id") String sub_topic_id, @Field("layer") String layer);

    /**
     * Four-key PDF request with subject_id. The three-key overload further down is this request
     * with subject_id null.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/exam/get_pdf_data")
    Call<JsonObject> API_GET_PDF_DATA_FIRST(@Field("user_id") String user_id, @Field("id") String id,
                                            @Field("layer") String layer, @Field("subject_id") String subject_id);

    /**
     * Topic-based PDF request that adds section_divider. Its five String parameters set it apart
     * from the other PDF methods.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/exam/get_pdf_data")
    Call<JsonObject> API_GET_PDF_DATA_FIRST1(@Field("user_id") String user_id, @Field("id") String id,
                                             @Field("layer") String layer, @Field("topic_id") String topic_id,
                                             @Field("section_divider") String section_divider);

    /**
     * Three-key PDF request, equal to the subject form without subject_id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/exam/get_pdf_data")
    Call<JsonObject> API_GET_PDF_DATA_FIRST(@Field("user_id") String user_id, @Field("id") String id,
                                            @Field("layer") String layer);

    /**
     * Four-key test request with main_id. The six-field overload below collapses to it when sub_id
     * and test_type are null.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/exam/get_test_data")
    Call<JsonObject> API_GET_TEST_DATA_FIRST(@Field("user_id") String user_id, @Field("id") String id,
                                             @Field("layer") String layer, @Field("main_id") String main_id);

    /**
     * The Java parameter course_type goes out under the key test_type, after sub_id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/exam/get_test_data")
    Call<JsonObject> API_GET_TEST_DATA_FIRST(@Field("user_id") String user_id, @Field("id") String id,
                                             @Field("layer") String layer, @Field("main_id") String main_id,
                                             @Field("sub_id") String sub_id, @Field("test_type") String course_type);

    /**
     * Minimal test request. Every wider test overload produces this exact body when its extra keys
     * are null.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/exam/get_test_data")
    Call<JsonObject> API_GET_TEST_DATA_FIRST(@Field("user_id") String user_id, @Field("id") String id,
                                             @Field("layer") String layer);

    /**
     * The hierarchy keys sit between id and layer. With all of them null, the body collapses to
     * user_id, id, layer.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/exam/get_test_data")
    Call<JsonObject> API_GET_TEST_DATA_FIRST(@Field("user_id") String user_id, @Field("id") String id,
                                             @Field("sub_id") String sub_id, @Field("unit_id") String unit_id,
                                             @Field("chapter_id") String chapter_id, @Field("topic_id") String topic_id,
                                             @Field("sub_topic_id") String sub_topic_id, @Field("layer") String layer);


    /**
     * Practice requests mirror the test requests, but this overload takes subject_id where the
     * test one takes main_id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/exam/get_practice")
    Call<JsonObject> API_GET_PRACTICE_DATA_FIRST(@Field("user_id") String user_id,
                                                 @Field("id") String id, @Field("layer") String layer,
                                                 @Field("subject_id") String subject_id);

    /**
     * The Java parameter course_type is sent as test_type, as in the matching test request.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/exam/get_practice")
    Call<JsonObject> API_GET_PRACTICE_DATA_FIRST(@Field("user_id") String user_id, @Field("id") String id,
                                                 @Field("layer") String layer, @Field("main_id") String main_id,
                                                 @Field("sub_id") String sub_id, @Field("test_type") String course_type);

    /**
     * Minimal practice request. The subject, scoped and hierarchy overloads reduce to it when
     * their extra keys are null.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/exam/get_practice")
    Call<JsonObject> API_GET_PRACTICE_DATA_FIRST(@Field("user_id") String user_id, @Field("id") String id,
                                                 @Field("layer") String layer);

    /**
     * Hierarchy form for practice, with layer last as in the test and video versions.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/exam/get_practice")
    Call<JsonObject> API_GET_PRACTICE_DATA_FIRST(@Field("user_id") String user_id, @Field("id") String id,
                                                 @Field("sub_id") String sub_id, @Field("unit_id") String unit_id,
                                                 @Field("chapter_id") String chapter_id, @Field("topic_id") String topic_id,
                                                 @Field("sub_topic_id") String sub_topic_id, @Field("layer") String layer);


    /**
     * Sends section_divider. The eight-field overload below sends hierarchy keys plus
     * data_required instead.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/exam/get_basic_data")
    Call<JsonObject> API_GET_BASIC_COURSE(@Field("user_id") String user_id, @Field("id") String id,
                                          @Field("section_divider") String section_divider);


    /**
     * The hierarchy key here is subject_id, where the test and practice forms use sub_id.
     * data_required closes the list.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/exam/get_basic_data")
    Call<JsonObject> API_GET_BASIC_COURSE(@Field("user_id") String user_id, @Field("id") String id,
                                          @Field("subject_id") String subject_id, @Field("unit_id") String unit_id,
                                          @Field("chapter_id") String chapter_id, @Field("topic_id") String topic_id,
                                          @Field("sub_topic_id") String sub_topic_id, @Field("data_required") String data_required);


    /**
     * Prices, tax and points are all Strings, so amounts go out exactly as the caller formats
     * them. additional_json is JSON text nested inside a single form field and is percent-encoded
     * with the rest.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/Course/initialize_course_transaction")
    Call<JsonObject> API_INITIALIZE_COURSE_PAYMENT(@Field("user_id") String user_id, @Field("course_id") String course_id,
                                                   @Field("points_rate") String points_rate, @Field("tax") String tax,
                                                   @Field("points_used") String points_used, @Field("course_price") String course_price,
                                                   @Field("doubt_plan_price_id") String doubt_plan_price_id,
                                                   @Field("coupon_applied") String coupon_applied, @Field("additional_json") String additional_json);


    /**
     * Free transaction without points_used. It equals the five-field overload below with
     * points_used null.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/Course/free_course_transaction")
    Call<JsonObject> API_MAKE_FREE_COURSE_TRANSACTION(@Field("user_id") String user_id,
                                                      @Field("doubt_plan_price_id") String doubt_plan_price_id,
                                                      @Field("course_id") String course_id,
                                                      @Field("coupon_applied") String coupon_applied);


    /**
     * Adds points_used between course_id and coupon_applied.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/Course/free_course_transaction")
    Call<JsonObject> API_MAKE_FREE_COURSE_TRANSACTION(@Field("user_id") String user_id,
                                                      @Field("doubt_plan_price_id") String doubt_plan_price_id,
                                                      @Field("course_id") String course_id,
                                                      @Field("points_used") String points_used,
                                                      @Field("coupon_applied") String coupon_applied);

    /**
     * The fourth Java parameter, named course_price, is sent under the key post_transaction_id.
     * pre_transaction_id comes before it in the body.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/Course/complete_course_transaction")
    Call<JsonObject> API_COMPLETE_COURSE_PAYMENT(@Field("user_id") String user_id, @Field("course_id") String course_id,
                                                 @Field("pre_transaction_id") String pre_transaction_id,
                                                 @Field("post_transaction_id") String course_price);


    /**
     * Keyed by instructor_id for user_id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/Instructor/get_instructor_profile")
    Call<JsonObject> API_GET_INSTRUCTOR_DATA(@Field("user_id") String user_id,
                                             @Field("instructor_id") String instructor_id);

    /**
     * Instructor review page keyed by last_review_id. The course review requests below follow the
     * same list, add, edit and delete pattern.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/course_instructor_reviews/get_list_of_reviews")
    Call<JsonObject> API_GET_INSTRUCTOR_REVIEW_LIST(@Field("user_id") String user_id, @Field("instructor_id") String instructor_id,
                                                    @Field("last_review_id") String last_review_id);

    /**
     * rating is a String, so, for example, "4" goes out as rating=4; this interface applies no
     * range check.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/course_instructor_reviews/add_review_to_instructor")
    Call<JsonObject> API_ADD_INSTRUCTOR_REVIEW_COURSE(@Field("user_id") String user_id, @Field("instructor_id") String instructor_id,
                                                      @Field("rating") String rating, @Field("text") String text);

    /**
     * Edit takes the same four keys as add and identifies the review by user and instructor rather
     * than by a review id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/course_instructor_reviews/edit_review_to_instructor")
    Call<JsonObject> API_EDIT_USER_INSTRUCTOR_REVIEWS(@Field("user_id") String user_id, @Field("instructor_id") String instructor_id,
                                                      @Field("rating") String rating, @Field("text") String text);

    /**
     * Delete sends only user_id and instructor_id; there is no review id in the request.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/course_instructor_reviews/delete_review_from_instructor")
    Call<JsonObject> API_DELETE_USER_INSTRUCTOR_REVIEWS(@Field("user_id") String user_id, @Field("instructor_id") String instructor_id);

    /**
     * Course review page keyed by last_review_id, mirroring the instructor list.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/Course_rating_reviews/get_list_of_reviews")
    Call<JsonObject> API_GET_COURSE_REVIEW_LIST(@Field("user_id") String user_id, @Field("course_id") String course_id,
                                                @Field("last_review_id") String last_review_id);

    /**
     * Same four keys as the instructor review, with course_id in place of instructor_id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/Course_rating_reviews/add_review_to_course")
    Call<JsonObject> API_ADD_REVIEW_COURSE(@Field("user_id") String user_id, @Field("course_id") String course_id,
                                           @Field("rating") String rating, @Field("text") String text);

    /**
     * Edit keyed by user and course, with no review id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/Course_rating_reviews/edit_review_to_course")
    Call<JsonObject> API_EDIT_USER_COURSE_REVIEWS(@Field("user_id") String user_id, @Field("course_id") String course_id,
                                                  @Field("rating") String rating, @Field("text") String text);

    /**
     * Two-key delete, again with no review id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/Course_rating_reviews/delete_review_from_course")
    Call<JsonObject> API_DELETE_USER_COURSE_REVIEWS(@Field("user_id") String user_id, @Field("course_id") String course_id);

    /**
     * question_dump is a single String field, so the caller must serialise the whole answer set
     * before the call. Retrofit percent-encodes it into the form body.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/Test_series/save_test")
    Call<JsonObject> API_COMPLETE_INFO_TESTSERIES(@Field("user_id") String user_id, @Field("test_series_id") String test_series_id,
                                                  @Field("time_spent") String time_spent, @Field("question_dump") String question_dump);

    /**
     * user_id appears twice, as in the top-list result request. Both pairs are sent in order, and
     * the second is dropped when null.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/Test_series/get_test_series_result")
    Call<JsonObject> API_GET_SOLUTION_TESTSERIES(@Field("user_id") String user_id,
                                                 @Field("user_id") String optional_user_id);


    /**
     * Keyed by test_series_id for user_id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/test_series/get_test_series_with_id")
    Call<JsonObject> API_GET_COMPLETE_INFO_TEST_SERIES(@Field("user_id") String user_id,
                                                       @Field("test_series_id") String test_series_id);

    /**
     * Single user_id key, with the result returned as one JsonObject.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/Test_series/get_user_given_test_series")
    Call<JsonObject> API_GET_USER_GIVEN_TESTSERIES(@Field("user_id") String user_id);


    /**
     * Keyed by test_segment_id, not test_series_id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/Test_series/get_test_series_basic_result")
    Call<JsonObject> API_GET_USER_LEADERBOARD_RESULT(@Field("user_id") String user_id,
                                                     @Field("test_segment_id") String test_segment_id);


    /**
     * Keyed by practice_id for user_id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/Test_series/get_practice_status")
    Call<JsonObject> API_GET_PRACTICE_STATUS(@Field("user_id") String user_id,
                                             @Field("practice_id") String practice_id);

    /**
     * Sends user_id only.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/doubt_plan/get_plans")
    Call<JsonObject> API_DOUBTS_PLAN_POST(@Field("user_id") String user_id);


    /**
     * Sends user_id and course_id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/course/is_refer_offer_available")
    Call<JsonObject> API_IS_REFER_OFFER_AVAILABLE(@Field("user_id") String user_id, @Field("course_id") String course_id);

    /**
     * coupon_code is percent-encoded, so codes containing symbols such as & or = arrive intact.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/course/apply_coupon_code")
    Call<JsonObject> API_APPLY_COUPON_CODE(@Field("user_id") String user_id,
                                           @Field("course_id") String course_id, @Field("coupon_code") String coupon_code);

    /**
     * Sends user_id and course_id to the raw single-course path.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/course/get_single_course_info_raw")
    Call<JsonObject> API_SINGLE_COURSE_INFO_RAW(@Field("user_id") String user_id, @Field("course_id") String course_id);

    /**
     * The int parameter marketing_campaign_id is sent under the key campaign_id as decimal text
     * and is never omitted.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/courses/exam/submit_roll_no")
    Call<JsonObject> API_SEND_ROLL_NO_POST(@Field("user_id") String user_id,
                                           @Field("roll_no") String roll_no,
                                           @Field("campaign_id") int marketing_campaign_id);

    /**
     * The Java parameter permission is sent as permission_type.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/add_faculty_permission")
    Call<JsonObject> API_SET_FACULTY_PERMISSION(@Field("batch_id") String batch_id,
                                                @Field("permission_type") String permission,
                                                @Field("status") String status);

    /**
     * Sends app_id. The next method posts the same key to a _v1 path.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/App_data/app_permission")
    Call<JsonObject> API_GET_APP_PERMISSION(@Field("app_id") String app_id);

    /**
     * Same single key as the permission request above, sent to a versioned path. The parameter
     * lists match, so a distinct name is needed.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/App_data/app_permission_v1")
    Call<JsonObject> API_GET_APP_PERMISSION1(@Field("app_id") String app_id);

    /**
     * Same path as API_ACTIVE_INACTIVE_STUDENT, but batch_id comes first here, so the two bodies
     * carry the same keys in a different order.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/student_batch_status")
    Call<JsonObject> API_UPDATE_STUDENT_BATCH_STATUS(@Field("batch_id") String batch_id,
                                                     @Field("student_id") String student_id,
                                                     @Field("status") String status);

    /**
     * Same path and keys as the status update above, with student_id first. Both take three
     * Strings, hence the separate names.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/student_batch_status")
    Call<JsonObject> API_ACTIVE_INACTIVE_STUDENT(@Field("student_id") String student_id,
                                                 @Field("batch_id") String batch_id,
                                                 @Field("status") String status);

    /**
     * Scoped by app, franchise and batch.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/app_download_list")
    Call<JsonObject> API_APP_DOWNLOAD_STUDENTS(@Field("app_id") String app_id, @Field("franchise_id") String franchise_id,
                                               @Field("batch_id") String batch_id);

    /**
     * Single batch_id key.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/announcements_list")
    Call<JsonObject> API_GET_ANNOUNCEMENTS(@Field("batch_id") String batch_id);

    /**
     * sms and push are Strings, so the caller chooses how to encode each choice. attachment is
     * text and is dropped when null.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/make_announcements")
    Call<JsonObject> API_CREATE_ANNOUNCEMENTS(@Field("user_id") String user_id, @Field("batch_id") String batch_id,
                                              @Field("message") String message, @Field("sms") String sms,
                                              @Field("push") String push, @Field("attachment") String attachment);

    /**
     * Deletes by announcement_id alone.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/delete_announcement")
    Call<JsonObject> API_DELETE_ANNOUCEMENT(@Field("announcement_id") String announcement_id);

    /**
     * Posts a name and an image String to the stream management path.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/stream_management")
    Call<JsonObject> API_ADD_CATEGORY(@Field("name") String name, @Field("image") String image);

    /**
     * Adds stream_id to the category request's keys, on the sub-stream path.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch/sub_stream_management")
    Call<JsonObject> API_ADD_COURSE(@Field("name") String name, @Field("stream_id") String stream_id, @Field("image") String image);

    /**
     * Six student fields. Null ones are left out of the body.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch_management_api/edit_student_details")
    Call<JsonObject> API_EDIT_STUDENT_DETAIL(@Field("name") String name, @Field("mobile") String mobile,
                                             @Field("email") String email, @Field("parent_mobile") String parent_mobile,
                                             @Field("student_id") String student_id, @Field("app_id") String app_id);


    //---------- Payment Gateway API's -----------//

    @FormUrlEncoded
    @POST("https://api.coursehub.example/Paytm/generateChecksum.php")
    Call<JsonObject> API_GET_CHECKSUM_FOR_PAYTM(@Field("SERVER") String SERVER, @Field("MID") String MID,
                                                @Field("ORDER_ID") String ORDER_ID, @Field("INDUSTRY_TYPE_ID") String INDUSTRY_TYPE_ID,
                                                @Field("CUST_ID") String CUST_ID,
                                                @Field("CHANNEL_ID") String CHANNEL_ID,
                                                @Field("TXN_AMOUNT") String TXN_AMOUNT,
                                                @Field("WEBSITE") String WEBSITE,
                                                @Field("CALLBACK_URL") String CALLBACK_URL);

    /**
     * Sends MID, ORDERID and SERVER. The key here is ORDERID with no underscore, whereas the
     * checksum request above uses ORDER_ID. Retrofit sends keys exactly as written, case included.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/Paytm/TxnStatus.php")
    Call<JsonObject> API_FINAL_TRANSACTION_FOR_PAYTM(@Field("MID") String MID, @Field("ORDERID") String ORDERID,
                                                     @Field("SERVER") String SERVER);

    /**
     * Posts app_id and mobile to the enquiry path.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch_management_api/enquiry")
    Call<JsonObject> API_ENQUIRY(@Field("app_id") String app_id, @Field("mobile") String mobile);

    /**
     * batch_id[] repeats once per list entry. For example, student "4" with ["2","6"] gives
     * student_id=4&batch_id%5B%5D=2&batch_id%5B%5D=6. An empty list sends only student_id.
     */
    @FormUrlEncoded
    @POST("https://api.coursehub.example/data_model/batch_management_api/add_multiple_batch_student")
    Call<JsonObject> API_ENQUIRY_ADD_TO_BATCH(@Field("student_id") String student_id, @Field("batch_id[]") List<String> batch_id);

}
