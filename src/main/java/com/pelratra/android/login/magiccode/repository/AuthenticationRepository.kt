/*
 * Declares the authentication data operations. Verification-code checks and magic-code starts
 * return RxJava types, while login-type metadata comes from a suspend function that can return
 * null.
 */
package com.pelratra.android.login.magiccode.repository

import com.pelratra.android.login.magiccode.model.AuthMetadataLoginTypesResponse

import authresponse.StartMagicCodeResponse

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface AuthenticationRepository {

    fun authLoginVerificationCode(verificationCode: String, requestId: String, eventInvoker: String?): Completable

    fun authRegisterVerificationCode(verificationCode: String, requestId: String, eventInvoker: String?): Completable

    /**
     * Takes the challenge half of a generated security code. AuthenticationLoginTypeUseCaseImpl
     * replaces a null result with an empty response.
     */
    suspend fun fetchEmailLoginTypeOptions(
        email: String,
        codeChallenge: String
    ): AuthMetadataLoginTypesResponse?

    fun startMagicCodeLogin(
        email: String,
        requestId: String?,
        checkPasswordAuth: Boolean
    ): Single<StartMagicCodeResponse>

    fun startMagicCodeRegistration(
        email: String,
        resendRequestId: String?,
        checkPasswordAuth: Boolean?,
        optIn: Boolean?
    ): Single<StartMagicCodeResponse>
}
