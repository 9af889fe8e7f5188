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
