/*
 * Wraps the system credential manager for Rx callers and turns a credential the user picks into a
 * sign-in. The Rx methods wrap the suspend calls in rxSingle, so each subscription starts its own
 * call and a failure, such as a cancelled sheet, arrives as an error that isUserFacingException
 * sorts. handlePasskeyLogin branches on the credential's class: passwords and Google tokens go
 * straight to the login controller, while passkeys are first checked through the passkeys service
 * and its response is then handed to the controller. Registering or adding a passkey always
 * throws.
 */
package com.pelratra.android.core.user.login

import android.app.Activity
import android.content.Context
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.Credential
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.PasswordCredential
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.rxSingle
import passkeys.PasskeysService

/**
 * The system's credential manager for the login screen's credentials sheet: a picked password,
 * Google account or passkey signs the user in through the login controller.
 */
class CredentialManagerPasskeyService(
    context: Context,
    private val loginController: LoginController,
    private val passkeysService: PasskeysService,
) : PasskeyService {

    /**
     * Built once from the constructor's context; each call takes the activity separately because
     * the sheet is shown over it.
     */
    private val credentialManager = CredentialManager.create(context)

    /**
     * Nothing runs until the Single is subscribed, and each subscription asks for a new
     * credential.
     */
    override fun createCredential(request: CreateCredentialRequest, activity: Activity): Single<Credential> =
        rxSingle { createCredentialNew(activity, request) }

    /**
     * A dismissed sheet or an empty one ends this Single with an error rather than an empty
     * result.
     */
    override fun getCredential(request: GetCredentialRequest, activity: Activity): Single<GetCredentialResponse> =
        rxSingle { credentialManager.getCredential(activity, request) }

    /**
     * The create response's type and data are copied into a CustomCredential, so callers get a
     * Credential whatever kind was created.
     */
    override suspend fun createCredentialNew(activity: Activity, request: CreateCredentialRequest): Credential {
        val response = credentialManager.createCredential(activity, request)
        return CustomCredential(response.type, response.data)
    }

    // Passkey registration isn't offered by any screen of the app yet; the server has no endpoint for it here.
    override suspend fun handlePasskeyRegistration(credential: Credential, email: String?, optIn: Boolean, consent: Boolean): LoginResponse =
        throw UnsupportedOperationException("Passkey registration is not offered")

    /**
     * Throws as soon as it is called, just like registration.
     */
    override suspend fun addPasskeyCredential(credential: Credential): Unit =
        throw UnsupportedOperationException("Adding a passkey is not offered")

    /**
     * Each branch returns a Completable, and the password and Google branches do no work until it
     * is subscribed; an exception from the controller becomes the Completable's error. An unknown
     * credential also fails as an error rather than throwing while the Completable is built.
     */
    override fun handlePasskeyLogin(response: GetCredentialResponse, eventInvoker: String): Completable =
        when (val credential = response.credential) {
            is PasswordCredential -> Completable.fromAction {
                // The password credential's id is passed as the email, with no result callback.
                loginController.loginUsingKayak(credential.id, credential.password, eventInvoker, null)
            }
            is PublicKeyCredential -> passkeysService.login(credential.authenticationResponseJson)
                .flatMapCompletable { loginResponse ->
                    Completable.fromAction { loginController.loginFromUserInfoResponse(loginResponse, false, eventInvoker, null) }
                }
            is CustomCredential -> if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                Completable.fromAction {
                    // Parsing the data bundle can throw; inside fromAction that becomes the
                    // Completable's error.
                    val idToken = GoogleIdTokenCredential.createFrom(credential.data).idToken
                    // This is a sign-in, not a deliberate sign-up, and it has no callbacks.
                    loginController.loginUsingGoogle(idToken, eventInvoker, false, null, null)
                }
            } else {
                // A custom credential of any type other than a Google ID token.
                Completable.error(IllegalArgumentException("Unknown credential type ${credential.type}"))
            }
            else -> Completable.error(IllegalArgumentException("Unknown credential ${credential.type}"))
        }

    /** A cancelled sheet or one with nothing to offer isn't an error to show. */
    override fun isUserFacingException(exception: Throwable): Boolean =
        exception !is GetCredentialCancellationException && exception !is NoCredentialException
}
