/*
 * Unexpected failure when user info or the email is missing. Its message includes the response's
 * status and its plain-text message.
 */
package com.pelratra.android.core.user.login

class MissingUserInfoLoginException(loginResponse: LoginResponse) :
    LoginResponseException(
        message = "User info or email missing in login response: ${loginResponse.status} ${loginResponse.formattedMessage}",
        loginResponse = loginResponse,
        isExpectedError = false,
    )
