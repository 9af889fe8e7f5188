package com.pelratra.android.core.error

import com.google.gson.Gson
import retrofit2.Response

/**
 * The error a server API answered with, read from the JSON body of a failed response.
 */
data class ApiError(
    val errorCode: String? = null,
    val errorMessage: String? = null,
) {
    companion object {
        /** The error in [response]'s body, or null when it has none or it is not an error object. */
        @JvmStatic
        fun fromResponse(response: Response<*>): ApiError? =
            try {
                response.errorBody()?.string()?.let { Gson().fromJson(it, ApiError::class.java) }
            } catch (e: Exception) {
                null
            }
    }
}
