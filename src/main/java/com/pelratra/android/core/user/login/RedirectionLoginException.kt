package com.pelratra.android.core.user.login

/**
 * A login response whose status the flow cannot accept; an expected outcome, not a fault.
 */
class RedirectionLoginException(loginResponse: LoginResponse) :
    LoginResponseException(
        message = "login response with status ${loginResponse.status}",
        loginResponse = loginResponse,
        isExpectedError = true,
    )
