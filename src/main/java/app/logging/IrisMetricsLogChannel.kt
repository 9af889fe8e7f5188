/*
 * Counts three kinds of expected error as metrics: DNS failures, session-invalid errors and
 * image-loading failures reported under the PicassoListener tag. isLogAccepted admits only ERROR
 * entries while the recorder setting is on. log then sends each entry to one handler, which maps
 * the case to an error-code string. record drops the count when no code could be derived.
 */
package app.logging

import com.pelratra.android.core.logging.metrics.LoggingMetric
import com.pelratra.android.core.logging.metrics.MetricParam
import com.pelratra.android.core.logging.metrics.MetricRecorder
import com.pelratra.android.core.net.client.DNSOfflineException
import com.pelratra.android.core.net.client.DnsTimeoutChecker
import com.pelratra.android.core.session.InvalidSessionException
import com.pelratra.android.preferences.CoreSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.net.UnknownHostException

class IrisMetricsLogChannel : LogChannel, KoinComponent {

    private val recorder: MetricRecorder by inject()
    private val coreSettings: CoreSettings by inject()

    override fun isLogAccepted(
        level: LogLevel,
        tag: String,
        msg: String?,
        tr: Throwable?
    ): Boolean {
        // The tag test needs no throwable, so a PicassoListener error with tr null is accepted
        // too.
        return coreSettings.isIrisMetricRecorderEnabled && level == LogLevel.ERROR &&
            (isFromDNSException(tr) || isFromPicassoLoadingError(tag) || isFromSessionInvalidException(tr))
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
        // Order settles overlaps. A throwable that is DNS-related and also wraps an
        // InvalidSessionException counts only as a DNS error, and the tag is checked only when
        // neither throwable test matches.
        when {
            isFromDNSException(tr) -> handleDNSException(tr)
            isFromSessionInvalidException(tr) -> handleSessionInvalidException(tr)
            isFromPicassoLoadingError(tag) -> handlePicassoLoadingError(extras)
        }
    }

    private fun handleDNSException(tr: Throwable?) {
        // Acceptance may come from an UnknownHostException deep in the cause chain, but the last
        // branch here tests only tr itself. If neither checker call recognizes such a wrapped
        // case, errorCode stays null and nothing is counted.
        val errorCode = when {
            tr != null && DNSOfflineException.isDNSOffline(tr) -> DNS_ERROR_OFFLINE
            tr != null && DnsTimeoutChecker.isDNSTimeout(tr) -> DNS_ERROR_TIMEOUT
            tr is UnknownHostException -> DNS_ERROR_HOST_NOT_FOUND
            else -> null
        }
        record(LoggingMetric.NET_DNS_ERROR_EXPECTED, errorCode)
    }

    private fun handlePicassoLoadingError(extras: Map<String, String>) {
        // Only whether the URI key is present matters, not its value.
        val errorCode = if (extras.containsKey("URI")) {
            PICASSO_ERROR_FAILED_LOAD_IMAGE
        } else {
            PICASSO_ERROR_NULL_URI
        }
        record(LoggingMetric.NET_PICASSO_ERROR_EXPECTED, errorCode)
    }

    private fun handleSessionInvalidException(tr: Throwable?) {
        // The cast looks only at tr, not its causes, so an entry accepted through a wrapped
        // InvalidSessionException gets a null issue and is not counted.
        val issue = (tr as? InvalidSessionException)?.invalidSessionIssue
        record(LoggingMetric.NET_SESSION_ERROR_EXPECTED, issue?.name)
    }

    /**
     * Walks the cause chain recursively. The cause != tr test stops at a throwable that is its own
     * cause.
     */
    private fun isFromDNSException(tr: Throwable?): Boolean {
        if (tr is UnknownHostException) {
            return true
        }
        val cause = tr?.cause
        return cause != null && cause != tr && isFromDNSException(cause)
    }

    private fun isFromPicassoLoadingError(tag: String?): Boolean {
        return tag == "PicassoListener"
    }

    private fun isFromSessionInvalidException(tr: Throwable?): Boolean {
        if (tr is InvalidSessionException) {
            return true
        }
        val cause = tr?.cause
        return cause != null && cause != tr && isFromSessionInvalidException(cause)
    }

    /**
     * A null code means the case could not be classified, so the metric is not incremented.
     */
    private fun record(metric: LoggingMetric, errorCode: String?) {
        if (errorCode != null) {
            recorder.count(metric, setOf(MetricParam.ErrorCodeMetricParam(errorCode)))
        }
    }

    companion object {

        private const val DNS_ERROR_OFFLINE = "offline"
        private const val DNS_ERROR_TIMEOUT = "timeout"
        private const val DNS_ERROR_HOST_NOT_FOUND = "host_not_found"

        private const val PICASSO_ERROR_FAILED_LOAD_IMAGE = "failed_to_load_image"
        private const val PICASSO_ERROR_NULL_URI = "attempt_to_load_null_uri"
    }
}
