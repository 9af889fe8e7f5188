package passkeys

import com.google.gson.Gson
import com.pelratra.android.core.session.WebAuthnSettings
import com.pelratra.android.core.user.login.LoginResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The passkey service of the app's server: the options of a passkey sign-in, and the sign-in with
 * the signed answer.
 */
interface PasskeysService {

    @GET("/a/api/auth/passkeys/autofill")
    fun autofillParams(): Single<WebAuthnSettings>

    @FormUrlEncoded
    @POST("/a/api/auth/passkeys/login")
    fun login(@Field("response") authenticationResponseJson: String): Single<LoginResponse>
}

/** The WebAuthn request JSON that a passkey credential option carries. */
fun WebAuthnSettings.toGetPublicKeyCredentialOptionRequest(): String = Gson().toJson(this)
