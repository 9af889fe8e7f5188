/*
 * Passes each call to the LoggerDelegate that Koin holds, looked up again on every call. Because
 * the lookup is optional, logging works without failing before Koin starts or when no delegate is
 * defined.
 */
package com.pelratra.android.core.util

import app.logging.LogLevel
import org.koin.core.context.GlobalContext

/**
 * The app's logging entry point. Each call goes to the LoggerDelegate that Koin holds; while none is
 * defined, calls are dropped.
 */
object Logger {

    private const val DEFAULT_TAG = "App"

    /**
     * Returns null when Koin has not started or defines no LoggerDelegate.
     */
    private val logger: LoggerDelegate?
        get() = GlobalContext.getOrNull()?.getOrNull<LoggerDelegate>()

    /**
     * JvmOverloads lets Java callers leave out trailing arguments; a null tag becomes DEFAULT_TAG
     * in log.
     */
    @JvmStatic
    @JvmOverloads
    fun debug(tag: String? = null, message: String? = null, throwable: Throwable? = null) =
        log(LogLevel.DEBUG, tag, message, throwable)

    @JvmStatic
    @JvmOverloads
    fun info(tag: String? = null, message: String? = null, throwable: Throwable? = null) =
        log(LogLevel.INFO, tag, message, throwable)

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String? = null, message: String? = null, throwable: Throwable? = null) =
        log(LogLevel.WARN, tag, message, throwable)

    @JvmStatic
    @JvmOverloads
    fun error(tag: String? = null, message: String? = null, throwable: Throwable? = null) =
        log(LogLevel.ERROR, tag, message, throwable)

    /** Reports a throwable remotely, with the context of the report. */
    @JvmStatic
    fun crashlytics(throwable: Throwable?) {
        // Asks the delegate for report context, with the default tag and no message.
        logger?.log(LogLevel.ERROR, DEFAULT_TAG, null, throwable, true)
    }

    @JvmStatic
    fun crashlyticsLogAnswers(eventName: String, reason: String) {
        logger?.remoteLogAnswers(eventName, reason)
    }

    @JvmStatic
    fun attachToNextMessage(key: String, message: String?) {
        // According to the delegate's contract, a null message removes the attached value.
        logger?.attach(key, message)
    }

    @JvmStatic
    fun attachObjectToNextMessage(key: String, obj: Any?) {
        logger?.attachObject(key, obj)
    }

    @JvmStatic
    fun remoteLogNavigation(navigation: String) {
        logger?.remoteLogNavigation(navigation)
    }

    @JvmStatic
    fun setRemoteUserId(userId: String?) {
        logger?.setRemoteUserId(userId)
    }

    /**
     * The single place where a missing tag is replaced, so debug, info, warn and error always pass
     * a tag to the delegate.
     */
    private fun log(level: LogLevel, tag: String?, message: String?, throwable: Throwable?) {
        logger?.log(level, tag ?: DEFAULT_TAG, message, throwable)
    }
}
