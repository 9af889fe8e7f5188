package com.pelratra.android.core.util

import app.logging.LogLevel

/**
 * The logger that Logger hands its calls to, found in Koin.
 */
interface LoggerDelegate {

    /** Attaches a value to the next accepted log; null removes it. */
    fun attach(key: String, message: String?)

    fun attachObject(key: String, obj: Any?)

    fun log(level: LogLevel, tag: String = "", msg: String? = null, tr: Throwable? = null, isReportContextNeeded: Boolean = false)

    fun logRx(tr: Throwable, flowCreationStack: Array<StackTraceElement>)

    fun remoteLogAnswers(eventName: String, reason: String)

    fun remoteLogNavigation(navigation: String)

    fun setFeatureOverrides(featureOverrides: Map<String, Any>)

    fun setRemoteCustomKey(key: String, value: String?)

    fun setRemoteUserId(userId: String?)

    fun setXPs(keys: List<String>)
}
