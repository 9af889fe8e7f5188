/*
 * Error consumer that logs, under the ServerMonitor tag, any throwable that has terminated the
 * live server config stream.
 */
package com.pelratra.android.core.server.business.impl

import com.pelratra.android.core.util.Logger
import io.reactivex.rxjava3.functions.Consumer

internal object FlowErrorLogger : Consumer<Throwable> {
    override fun accept(unexpected: Throwable) {
        Logger.error("ServerMonitor", "Flow-ending exception on live server config", unexpected)
    }
}
