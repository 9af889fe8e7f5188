/*
 * Base for login failures. It copies the response's form token, user id, encoded uid and error
 * code when the exception is built, so handlers don't need the response itself.
 */
package com.pelratra.android.core.user.login

open class LoginResponseException(
    message: String,
    loginResponse: LoginResponse,
    val isExpectedError: Boolean,
) :
    RuntimeException(
        message,
    ) {
    val formToken: String? = loginResponse.formToken
    /**
     * Takes userId rather than the raw uid, so an empty id arrives here as null.
     */
    val uid: String? = loginResponse.userId
    val encodedUid: String? = loginResponse.encodedUid
    val errorCode: String? = loginResponse.errorCode

    val isUserAccountLocked: Boolean
        get() = errorCode == USER_ACCOUNT_LOCKED

    private companion object {
        const val USER_ACCOUNT_LOCKED = "USER_ACCOUNT_LOCKED"
    }
}
