package com.pelratra.android.core.error

/**
 * The errors a server call answered with, first the one that decides what the app does next.
 */
class ErrorResponse(val errors: List<Error>) : Exception(errors.firstOrNull()?.errorCode) {

    data class Error(val errorCode: String?, val message: String? = null)
}
