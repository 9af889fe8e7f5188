/*
 * Predicate for onErrorComplete that logs every error and returns true, so each error becomes
 * normal completion instead of propagating.
 */
package com.pelratra.android.core.server.business.impl

import com.pelratra.android.core.util.Logger
import io.reactivex.rxjava3.functions.Predicate

internal object LogAndSwallowErrorPredicate : Predicate<Throwable> {
    override fun test(error: Throwable): Boolean {
        Logger.error("ServerMonitor", "Error while getting server config", error)
        return true
    }
}
