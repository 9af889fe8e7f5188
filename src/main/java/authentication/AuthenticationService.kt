package authentication

import authresponse.StartMagicCodeResponse
import com.pelratra.android.core.user.login.LoginResponse
import com.pelratra.android.login.magiccode.model.AuthMetadataLoginTypesResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit service for authentication (verification codes, login types, magic codes, external
 * login), on the app's server.
 */
interface AuthenticationService {

    /** Sends a sign-in code to [email]'s inbox; a [requestId] asks for a new code of that request. */
    @FormUrlEncoded
    @POST("/a/api/auth/magicCode/login")
    fun startMagicCodeLogin(
        @Field("email") email: String,
        @Field("requestId") requestId: String?,
        @Field("checkPasswordAuth") checkPasswordAuth: Boolean,
    ): Single<StartMagicCodeResponse>

    /** Sends a sign-up code to [email]'s inbox, for a new account. */
    @FormUrlEncoded
    @POST("/a/api/auth/magicCode/register")
    fun startMagicCodeRegistration(
        @Field("email") email: String,
        @Field("requestId") resendRequestId: String?,
        @Field("checkPasswordAuth") checkPasswordAuth: Boolean?,
        @Field("optIn") optIn: Boolean?,
    ): Single<StartMagicCodeResponse>

    @FormUrlEncoded
    @POST("/a/api/auth/magicCode/login/verify")
    fun authenticateLoginVerificationCode(
        @Field("code") verificationCode: String,
        @Field("requestId") requestId: String,
    ): Single<LoginResponse>

    @FormUrlEncoded
    @POST("/a/api/auth/magicCode/register/verify")
    fun authenticateRegisterVerificationCode(
        @Field("code") verificationCode: String,
        @Field("requestId") requestId: String,
    ): Single<LoginResponse>

    /** The external (SSO) sign-ins that [email]'s company offers, for a PKCE [codeChallenge]. */
    @GET("/a/api/auth/loginTypes")
    suspend fun fetchAuthEmailLoginTypes(
        @Query("email") email: String,
        @Query("codeChallenge") codeChallenge: String,
    ): AuthMetadataLoginTypesResponse?

    /** Exchanges an external sign-in's [token] for the account, proving the challenge with [codeVerifier]. */
    @FormUrlEncoded
    @POST("/a/api/auth/external")
    suspend fun startExternalLogin(
        @Field("token") token: String,
        @Field("codeVerifier") codeVerifier: String,
    ): LoginResponse
}
