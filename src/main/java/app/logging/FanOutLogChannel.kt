/*
 * Broadcasts one log call to every wrapped channel that accepts it, so several channels can each
 * handle the same entry.
 */
package app.logging

class FanOutLogChannel(
    private val realChannels: List<LogChannel>
) : LogChannel {

    override fun isLogAccepted(
        level: LogLevel,
        tag: String,
        msg: String?,
        tr: Throwable?
    ): Boolean {
        // Always accepts, so each wrapped channel decides inside log. In a first-match list such
        // as KayakLogger's, no channel placed after this one would ever be reached.
        return true
    }

    override fun log(
        level: LogLevel,
        tag: String,
        msg: String?,
        tr: Throwable?,
        flowCreationStack: Array<StackTraceElement>?,
        isReportContextNeeded: Boolean,
        extras: Map<String, String>
    ) {
        // Channels are visited in list order and all share the same extras map. An empty list
        // makes the call a no-op.
        realChannels.forEach {
            if (it.isLogAccepted(level, tag, msg, tr)) {
                it.log(
                    level,
                    tag,
                    msg,
                    tr,
                    flowCreationStack,
                    isReportContextNeeded,
                    extras
                )
            }
        }
    }
}
