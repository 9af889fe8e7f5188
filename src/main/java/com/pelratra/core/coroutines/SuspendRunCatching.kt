package com.pelratra.core.coroutines

import kotlin.coroutines.cancellation.CancellationException

/**
 * [runCatching] for suspending blocks: failures become a failed [Result], but a cancellation is
 * thrown on, so the coroutine still stops.
 */
suspend inline fun <T> suspendRunCatching(crossinline block: suspend () -> T): Result<T> =
    try {
        Result.success(block())
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (e: Throwable) {
        Result.failure(e)
    }

/** Logs the failure of this result, if it failed, with [message]; returns the result as it is. */
fun <T> Result<T>.logOnFailure(message: String): Result<T> =
    onFailure { com.pelratra.android.core.util.Logger.error(message = message, throwable = it) }
