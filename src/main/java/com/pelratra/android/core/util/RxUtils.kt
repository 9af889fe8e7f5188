package com.pelratra.android.core.util

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer

object RxUtils {

    private const val TAG = "RxUtils"

    @JvmField
    val RX3_DO_NOTHING: Action = Action { }

    /** Ignores the value; a subscriber's onNext that needs none. */
    @JvmStatic
    fun doNothingWith(value: Any?) {
    }

    /** Logs the error. */
    @JvmStatic
    fun rx3LogExceptions(): Consumer<Throwable> = Consumer { Logger.error(TAG, "Unexpected error", it) }

    /** Logs the error, then hands it to [onError]. */
    @JvmStatic
    fun rx3LogExceptions(onError: Consumer<Throwable>): Consumer<Throwable> = Consumer {
        Logger.error(TAG, "Unexpected error", it)
        onError.accept(it)
    }
}
