package com.pelratra.android.core.error

import java.net.HttpURLConnection
import retrofit2.HttpException

/**
 * An error answer of the app's server: its HTTP status and the [ApiError] in its body.
 */
data class IrisErrorResponse(
    val httpCode: Int,
    val apiError: ApiError?,
) {
    /** The server refuses the request for the country it comes from. */
    fun isForbiddenCountryError(): Boolean = httpCode == HttpURLConnection.HTTP_FORBIDDEN
}

/** The server's error answer behind [throwable]; null when it is not an HTTP error. */
fun extractIrisErrorResponse(throwable: Throwable): IrisErrorResponse? {
    val httpException = throwable as? HttpException ?: return null
    return IrisErrorResponse(httpException.code(), httpException.response()?.let(ApiError::fromResponse))
}
