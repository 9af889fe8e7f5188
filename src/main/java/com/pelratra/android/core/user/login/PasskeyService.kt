/*
 * Passkey operations built on the AndroidX Credentials API, offered in two styles: RxJava Single
 * and Completable methods, and suspend functions. Credentials created here feed
 * handlePasskeyRegistration and addPasskeyCredential. The response from getCredential feeds
 * handlePasskeyLogin.
 */
package com.pelratra.android.core.user.login

import android.app.Activity
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.Credential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface PasskeyService {

    fun createCredential(request: CreateCredentialRequest, activity: Activity): Single<Credential>

    fun getCredential(request: GetCredentialRequest, activity: Activity): Single<GetCredentialResponse>

    /**
     * Takes the same inputs as createCredential, but the activity comes first.
     */
    suspend fun createCredentialNew(activity: Activity, request: CreateCredentialRequest): Credential

    suspend fun handlePasskeyRegistration(
        credential: Credential,
        email: String?,
        optIn: Boolean,
        consent: Boolean,
    ): LoginResponse

    suspend fun addPasskeyCredential(
        credential: Credential
    )

    /**
     * Takes the GetCredentialResponse that getCredential emits.
     */
    fun handlePasskeyLogin(response: GetCredentialResponse, eventInvoker: String): Completable

    fun isUserFacingException(exception: Throwable): Boolean

}
