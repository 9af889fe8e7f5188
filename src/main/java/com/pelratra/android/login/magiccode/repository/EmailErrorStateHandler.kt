/*
 * Defines the contract that maps an email-login ErrorResponse to a FragmentActionHandler;
 * AuthenticationLoginTypeUseCaseImpl implements it.
 */
package com.pelratra.android.login.magiccode.repository

import androidx.activity.result.ActivityResultLauncher

import com.pelratra.android.appbase.NavigationViewModelDelegate
import com.pelratra.android.core.error.ErrorResponse
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo

import actions.FragmentActionHandler

/**
 * EmailErrorStateHandler interface resolves the action to take for an error returned during email login
 */

interface EmailErrorStateHandler {
    /**
     * Suspends because some outcomes need network work first. The launcher is used only in the
     * captcha case, and the other arguments feed the chosen navigation action.
     */
    suspend fun handleEmailErrorStates(
        exception: ErrorResponse,
        email: String,
        eventInvoker: String,
        vestigoActivityInfo: VestigoActivityInfo,
        navigationViewModelDelegate: NavigationViewModelDelegate,
        captchaVerificationContract: ActivityResultLauncher<Unit?>
    ): FragmentActionHandler
}
