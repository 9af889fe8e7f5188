/*
 * Implements AuthenticationRepository on top of AuthenticationService and moves each call off the
 * caller's thread. The Rx chains subscribe on the io scheduler, and the suspend fetch runs on the
 * io dispatcher. The two verification methods turn an ERROR status into a failed stream and
 * otherwise pass the user info to LoginController, so a Completable that completes means the login
 * step has run.
 */
package com.pelratra.android.login.magiccode.repository

import authresponse.StartMagicCodeResponse

import authentication.AuthenticationService

import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.user.login.UserInfoStatus
import com.pelratra.android.login.magiccode.model.AuthMetadataLoginTypesResponse
import com.pelratra.core.coroutines.CoroutineDispatchers

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import kotlinx.coroutines.withContext

import schedulers.SchedulersProvider

class AuthenticationRepositoryImpl(
    private val authenticationService: AuthenticationService,
    private val loginController: LoginController,
    private val schedulersProvider: SchedulersProvider,
    private val dispatchers: CoroutineDispatchers,
) : AuthenticationRepository {

    /**
     * A response with status ERROR becomes an AuthResponseError. That skips the flatMapCompletable
     * step, so LoginController is not called. A response with any other status is passed on
     * unchanged.
     */
    override fun authLoginVerificationCode(verificationCode: String, requestId: String, eventInvoker: String?) =
        authenticationService.authenticateLoginVerificationCode(verificationCode, requestId)
            .subscribeOn(schedulersProvider.io())
            .flatMap { response ->
                if (response.status == UserInfoStatus.ERROR) {
                    Single.error(AuthResponseError(response))
                } else {
                    Single.just(response)
                }
            }
            .flatMapCompletable { response -> Completable.fromAction { loginController.loginFromUserInfoResponse(response, false, eventInvoker, null) } }

    override fun authRegisterVerificationCode(verificationCode: String, requestId: String, eventInvoker: String?) =
        authenticationService.authenticateRegisterVerificationCode(verificationCode, requestId)
            .subscribeOn(schedulersProvider.io())
            .flatMap { response ->
                if (response.status == UserInfoStatus.ERROR) {
                    Single.error(AuthResponseError(response))
                } else {
                    Single.just(response)
                }
            }
            .flatMapCompletable { response -> Completable.fromAction { loginController.loginFromUserInfoResponse(response, true, eventInvoker, null) } }

    override suspend fun fetchEmailLoginTypeOptions(email: String, codeChallenge: String): AuthMetadataLoginTypesResponse? =
        withContext(dispatchers.io) {
            authenticationService.fetchAuthEmailLoginTypes(email, codeChallenge)
        }

    /**
     * This only sets the subscription scheduler and adds no observeOn, so the use case adds its
     * own observeOn to the main thread.
     */
    override fun startMagicCodeLogin(email: String, requestId: String?, checkPasswordAuth: Boolean): Single<StartMagicCodeResponse> =
        authenticationService.startMagicCodeLogin(email, requestId, checkPasswordAuth)
            .subscribeOn(schedulersProvider.io())

    override fun startMagicCodeRegistration(
        email: String,
        resendRequestId: String?,
        checkPasswordAuth: Boolean?,
        optIn: Boolean?
    ): Single<StartMagicCodeResponse> =
        authenticationService.startMagicCodeRegistration(email, resendRequestId, checkPasswordAuth, optIn)
            .subscribeOn(schedulersProvider.io())
}
