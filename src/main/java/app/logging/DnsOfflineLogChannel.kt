/*
 * Turns errors recognized as DNS-offline failures into one fixed analytics event, and only while
 * the non-fatals-to-analytics setting is on. isLogAccepted does all the filtering. log ignores its
 * arguments and always sends the same event name. In debug or admin mode that name goes to
 * FS.log_d; otherwise the tracker gets it with the configured domain and the build's version code
 * attached.
 */
package app.logging

import android.annotation.SuppressLint
import com.fullstory.FS
import com.pelratra.android.BuildConfigHelper
import com.pelratra.android.core.analytics.FirebaseAnalyticsTracker
import com.pelratra.android.core.net.client.DNSOfflineException
import com.pelratra.android.preferences.CoreSettings
import events.AnalyticsEvent
import events.AnalyticsEventParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DnsOfflineLogChannel : LogChannel, KoinComponent {

    private val firebaseAnalyticsTracker: FirebaseAnalyticsTracker by inject()
    private val coreSettings: CoreSettings by inject()
    private val buildConfigHelper: BuildConfigHelper by inject()

    override fun isLogAccepted(
        level: LogLevel,
        tag: String,
        msg: String?,
        tr: Throwable?
    ): Boolean {
        // Needs the settings flag and a non-null throwable, so a message-only entry is never
        // accepted here and isDNSOffline is only called with a real throwable.
        return coreSettings.isNonFatalsToAnalytics && tr != null && DNSOfflineException.isDNSOffline(tr)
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
        // No argument reaches the event: two DNS-offline errors with different messages or extras
        // produce identical events.
        sendToFA(
            eventName = "dns_offline"
        )
    }

    @SuppressLint("AndroidLog")
    private fun sendToFA(eventName: String) {
        // Either flag on its own diverts the event away from the tracker, so no HOST or
        // APP_VERSION parameters are recorded in those builds.
        if (coreSettings.isDebugNonFatalsToAnalytics || buildConfigHelper.isAdminModeEnabled) {
            FS.log_d("NON_FATAL", eventName)
        } else {
            firebaseAnalyticsTracker.trackEvent(
                AnalyticsEvent(
                    name = eventName,
                    parameters = listOf(
                        AnalyticsEventParam.StringAnalyticsEventParam(
                            name = KEY_HOST,
                            value = coreSettings.domain
                        ),
                        AnalyticsEventParam.LongAnalyticsEventParam(
                            name = KEY_APP_VERSION,
                            value = buildConfigHelper.versionCode
                        )
                    )
                )
            )
        }
    }

    companion object {

        private const val KEY_HOST = "HOST"
        private const val KEY_APP_VERSION = "APP_VERSION"
    }
}
