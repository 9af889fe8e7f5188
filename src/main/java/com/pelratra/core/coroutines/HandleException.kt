package com.pelratra.core.coroutines

import com.pelratra.android.core.util.Logger
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * An exception handler for a launched coroutine whose failure only needs to be logged (tracking
 * and other work nothing waits on).
 */
fun handleException(): CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
    Logger.error(message = "Coroutine failed", throwable = throwable)
}
