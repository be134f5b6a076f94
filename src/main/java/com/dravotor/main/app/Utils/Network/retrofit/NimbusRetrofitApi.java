package com.dravotor.main.app.Utils.Network.retrofit;

import com.dravotor.main.app.Login.Pojo.NimbusLogin;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Partner (Nimbus) sign-in. Built by Helper.getApiV2() on the base URL
 * API.NIMBUS_SIGNIN_API, so the request goes to
 * {@code .../data_model/user/Registration/signin_with_nimbus}.
 */
public interface NimbusRetrofitApi {

    /**
     * Looks up the partner id sent as {@code user_tokken} (with {@code is_nimbus=1}) and answers
     * the student's details and an OTP under {@code data}.
     */
    @FormUrlEncoded
    @POST("signin_with_nimbus")
    Call<NimbusLogin> signinWithNimbus(@FieldMap Map<String, String> params);
}
