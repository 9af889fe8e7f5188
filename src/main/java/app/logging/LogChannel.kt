/*
 * Contract for a log destination: callers ask isLogAccepted first, then pass the same entry and an
 * extras map to log, as KayakLogger and FanOutLogChannel do.
 */
package app.logging

interface LogChannel {

    fun isLogAccepted(
        level: LogLevel,
        tag: String,
        msg: String?,
        tr: Throwable?
    ): Boolean

    fun log(
        level: LogLevel,
        tag: String,
        msg: String?,
        tr: Throwable?,
        flowCreationStack: Array<StackTraceElement>?,
        isReportContextNeeded: Boolean,
        extras: Map<String, String>
    )
}
