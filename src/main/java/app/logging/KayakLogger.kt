/*
 * Implements LoggerDelegate by filtering each entry, adding HTTP details and routing it to a
 * single LogChannel. Callers first attach key/value extras, either strings or objects serialized
 * with Gson. The next entry that passes the filters and finds an accepting channel takes a
 * snapshot of those extras and clears them. logInternal drops blank entries and levels the
 * threshold rejects, and only the first channel that accepts gets the call. The remote and set
 * methods forward straight to RemoteLoggingController.
 */
package app.logging

import com.google.gson.Gson
import com.pelratra.android.core.util.LoggerDelegate
import com.pelratra.android.preferences.CoreSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException
import retrofit2.Response

class KayakLogger(
    private val channels: List<LogChannel>
) : LoggerDelegate, KoinComponent {

    private val coreSettings: CoreSettings by inject()
    private val remoteLoggingController: RemoteLoggingController by inject()

    /**
     * Guards extras, which attach, attachObject and copyAndClearExtras may touch from different
     * threads.
     */
    private val extrasMutex = Any()
    private val extras = mutableMapOf<String, String>()

    /**
     * Copying and clearing happen under one lock, so a concurrent attach lands either in this
     * snapshot or in the next one, never lost between them.
     */
    private fun copyAndClearExtras(): Map<String, String> = synchronized(extrasMutex) {
        HashMap(extras).also {
            extras.clear()
        }
    }

    override fun attach(key: String, message: String?) {
        synchronized(extrasMutex) {
            if (message == null) {
                extras.remove(key)
            } else {
                extras[key] = message
            }
        }
    }

    override fun attachObject(key: String, obj: Any?) {
        synchronized(extrasMutex) {
            if (obj == null) {
                extras.remove(key)
            } else {
                try {
                    extras[key] = Gson().toJson(obj)
                } catch (e: Exception) {
                    // This runs while extrasMutex is held. The JVM lock is re-entrant, so if a
                    // channel accepts, copyAndClearExtras hands on and clears the extras attached
                    // so far. The failed key keeps whatever value it had before.
                    log(LogLevel.ERROR, tr = e)
                }
            }
        }
    }

    override fun log(
        level: LogLevel,
        tag: String,
        msg: String?,
        tr: Throwable?,
        isReportContextNeeded: Boolean
    ) {
        logInternal(
            level = level,
            tag = tag,
            msg = msg,
            throwable = tr,
            flowCreationStack = null,
            isReportContextNeeded = isReportContextNeeded
        )
    }

    override fun logRx(tr: Throwable, flowCreationStack: Array<StackTraceElement>) {
        logInternal(
            level = LogLevel.ERROR,
            tag = RX_TAG,
            msg = null,
            throwable = tr,
            flowCreationStack = flowCreationStack,
            isReportContextNeeded = true
        )
    }

    /**
     * Logged at DEBUG with the event name as tag, so it also needs the threshold to admit DEBUG.
     */
    override fun remoteLogAnswers(eventName: String, reason: String) {
        if (coreSettings.isLogAnswersEnabled) {
            log(LogLevel.DEBUG, eventName, reason)
        }
    }

    override fun remoteLogNavigation(navigation: String) {
        remoteLoggingController.trackNavigation(navigation)
    }

    override fun setFeatureOverrides(featureOverrides: Map<String, Any>) {
        remoteLoggingController.setFeatureOverrides(featureOverrides)
    }

    override fun setRemoteCustomKey(key: String, value: String?) {
        remoteLoggingController.setCustomKey(key, value)
    }

    override fun setRemoteUserId(userId: String?) {
        remoteLoggingController.setUserId(userId)
    }

    override fun setXPs(keys: List<String>) {
        remoteLoggingController.setXPs(keys)
    }

    private fun logInternal(
        level: LogLevel,
        tag: String,
        msg: String?,
        throwable: Throwable?,
        flowCreationStack: Array<StackTraceElement>?,
        isReportContextNeeded: Boolean
    ) {

        val isMessageOrThrowableUseful = (msg != null && !msg.isBlank()) || throwable != null
        // Without a configured threshold nothing is logged
        val isLevelProper = with(coreSettings.loggingThreshold) {
            // An entry passes when its level's priority is at or below the threshold's. So the
            // threshold level and every level with a smaller priority value get through.
            this != null && level.priority <= this.priority
        }

        if (!isMessageOrThrowableUseful || !isLevelProper) {
            return
        }

        // Runs before a channel is chosen, so the HTTP keys are attached even when no channel
        // accepts. They then stay in extras and go out with the next delivered entry.
        processHttpExceptions(throwable)

        // Only the first accepting channel logs and later ones are never asked, so list order sets
        // priority.
        channels.firstOrNull {
            it.isLogAccepted(
                level = level,
                tag = tag,
                msg = msg,
                tr = throwable
            )
        }?.run {
            // Extras are snapshotted and cleared only here. When no channel accepts, they persist
            // for the next entry.
            log(
                level,
                tag,
                msg,
                throwable,
                flowCreationStack,
                isReportContextNeeded,
                copyAndClearExtras()
            )
        }
    }

    private fun processHttpExceptions(tr: Throwable?) {
        if (tr != null) {
            extractHttpResponse(tr)?.let { response ->
                try {
                    // Any exception while reading the raw request or status becomes an HTTP_REPORT
                    // extra instead of escaping the logging call.
                    response.raw().request.let { request ->
                        attach(HTTP_REQUEST, "${request.method} ${request.url}")
                        attach(HTTP_STATUS, "${response.code()} ${response.message()}")
                    }
                } catch (e: Exception) {
                    attach(HTTP_REPORT, "Error while logging HTTP response: $e")
                }
            }
        }
    }

    private fun extractHttpResponse(tr: Throwable?): Response<*>? {
        return when {
            tr is HttpException -> tr.response()
            // Unwraps only one level. An HttpException deeper in the cause chain yields null and
            // no HTTP extras.
            tr != null && tr.cause is HttpException -> (tr.cause as HttpException).response()
            else -> null
        }
    }

    companion object {

        private const val HTTP_REQUEST = "HTTP_REQUEST"
        private const val HTTP_STATUS = "HTTP_STATUS"
        private const val HTTP_REPORT = "HTTP_REPORT"
        private const val RX_TAG = "KAYAK"
    }
}
