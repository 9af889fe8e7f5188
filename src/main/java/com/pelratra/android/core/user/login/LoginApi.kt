/*
 * Retrofit description of the login endpoints. Each call posts form fields to a path under
 * /a/api/auth, and the Single emits the parsed response or fails on a network or HTTP error.
 */
package com.pelratra.android.core.user.login

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The login service of the app's server: every call but logout answers a [LoginResponse].
 */
interface LoginApi {

    /**
     * A null email or password is left out of the form, because Retrofit skips null field values.
     */
    @FormUrlEncoded
    @POST("/a/api/auth/login")
    fun doKayakLogin(
        @Field("email") email: String?,
        @Field("password") password: String?,
        @Field("returnUserInfo") returnUserInfo: Boolean,
    ): Single<LoginResponse>

    @FormUrlEncoded
    @POST("/a/api/auth/signup")
    fun doKayakSignup(
        @Field("email") email: String?,
        @Field("password") password: String?,
        @Field("optIn") optIn: Boolean,
    ): Single<LoginResponse>

    /**
     * signup goes in the form as a number, while returnUserInfo goes as the text true or false.
     */
    @FormUrlEncoded
    @POST("/a/api/auth/google")
    fun doGoogleLogin(
        @Field("signup") signup: Int,
        @Field("token") token: String?,
        @Field("returnUserInfo") returnUserInfo: Boolean,
    ): Single<LoginResponse>

    @FormUrlEncoded
    @POST("/a/api/auth/naver")
    fun doNaverLogin(
        @Field("signup") signup: Int,
        @Field("token") token: String?,
        @Field("returnUserInfo") returnUserInfo: Boolean,
    ): Single<LoginResponse>

    /**
     * action and mode cannot be null, so they are always sent; any of the other four that is null
     * is left out.
     */
    @FormUrlEncoded
    @POST("/a/api/auth/google/link")
    fun linkGoogleAccount(
        @Field("action") action: String,
        @Field("mode") mode: String,
        @Field("email") email: String?,
        @Field("formToken") formToken: String?,
        @Field("token") token: String?,
        @Field("password") password: String?,
    ): Single<LoginResponse>

    @FormUrlEncoded
    @POST("/a/api/auth/forgotPassword")
    fun sendForgotPasswordInstructions(
        @Field("email") email: String?,
        @Field("returnUserInfo") returnUserInfo: Boolean,
    ): Single<LoginResponse>

    /**
     * Sends no body and reads no response content; the Completable only signals success or
     * failure.
     */
    @POST("/a/api/auth/logout")
    fun doLogout(): Completable
}
