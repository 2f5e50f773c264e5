/*
 * Retrofit declarations for the account endpoints: sending a verification code to a mobile number,
 * logging in by code, password or third-party token, and binding a mobile number. Each call posts
 * form-encoded fields to a path relative to the Retrofit base URL. Each yields an RxJava
 * Observable of the BaseHttpResult envelope, typed as LoginEntity for the three login calls and
 * Object otherwise.
 */
package com.torsatro.qcfx.sdk.api;

import com.torsatro.qcfx.sdk.data.entity.LoginEntity;
import com.torsatro.qcfx.sdk.net.BaseHttpResult;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    @FormUrlEncoded
    @POST("user/sendCode")
    Observable<BaseHttpResult<Object>> sendCode(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("user/loginByCode")
    Observable<BaseHttpResult<LoginEntity>> loginByCode(@Field("mobile") String mobile, @Field("code") String code);

    @FormUrlEncoded
    @POST("user/loginByPassword")
    Observable<BaseHttpResult<LoginEntity>> loginByPassword(@Field("account") String account, @Field("password") String password);

    @FormUrlEncoded
    @POST("user/loginByThirdParty")
    Observable<BaseHttpResult<LoginEntity>> loginByThirdParty(@Field("access_token") String accessToken, @Field("open_id") String openId, @Field("union_id") String unionId);

    @FormUrlEncoded
    @POST("user/bindAccount")
    Observable<BaseHttpResult<Object>> bindAccount(@Field("mobile") String mobile, @Field("code") String code);
}
