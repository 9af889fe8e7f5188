package com.pelratra.android.login.magiccode.repository

import com.pelratra.android.core.user.login.LoginResponse

/**
 * A login response with an error status, as a stream's error.
 */
class AuthResponseError(val response: LoginResponse) : Exception(response.formattedMessage ?: response.errorCode)
