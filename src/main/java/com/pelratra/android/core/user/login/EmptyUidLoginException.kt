/*
 * Failure raised from a login response whose uid is empty, flagged as unexpected.
 */
package com.pelratra.android.core.user.login

class EmptyUidLoginException(loginResponse: LoginResponse) :
    LoginResponseException(
        message = "empty uid in login response",
        loginResponse = loginResponse,
        isExpectedError = false,
    )
