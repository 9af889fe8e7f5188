/*
 * Failure raised from a login response whose token is empty, flagged as unexpected.
 */
package com.pelratra.android.core.user.login

class EmptyTokenLoginException(loginResponse: LoginResponse) :
    LoginResponseException(
        message = "empty token on login",
        loginResponse = loginResponse,
        isExpectedError = false,
    )
