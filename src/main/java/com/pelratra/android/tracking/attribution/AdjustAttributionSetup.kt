/*
 * Implements AttributionTracker on top of the Adjust SDK's static Adjust entry points. init builds
 * a config whose environment follows the debug flag, registers the attribution and deferred deep
 * link callbacks, and then starts the SDK. The two suspend methods turn Adjust's callback APIs
 * into coroutine results by resuming a continuation from inside the callback.
 */
package com.pelratra.android.tracking.attribution

import android.app.Application
import android.net.Uri
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustDeeplink
import com.adjust.sdk.AdjustLinkResolution
import com.adjust.sdk.AdjustThirdPartySharing
import com.adjust.sdk.OnAdidReadListener
import com.pelratra.android.core.util.Logger
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Wrapper on the Adjust SDK.
 */
class AdjustAttributionSetup(private val application: Application) : AttributionTracker {

    companion object {
        const val TAG = "AttributionSetup"
    }

    private fun createConfig(isDebugBuild: Boolean, appToken: String): AdjustConfig {
        // Debug builds report to Adjust's sandbox environment, and release builds report to
        // production.
        val environment = if (isDebugBuild) AdjustConfig.ENVIRONMENT_SANDBOX else AdjustConfig.ENVIRONMENT_PRODUCTION
        return AdjustConfig(application, appToken, environment)
    }

    /**
     * Only the tracker name and network from Adjust's attribution reach the caller.
     */
    private fun handleAttributionChanged(attribution: AdjustAttribution) = AttributionChange(attribution.trackerName, attribution.network)

    private fun toDebugString(granularOptions: List<GranularOption>): String {
        return granularOptions.joinToString(" | ") {
            "${it.key}=${it.value} (${it.partnerName})"
        }
    }

    override fun init(isDebugBuild: Boolean, appToken: String, onAttributionChanged: (AttributionChange) -> Unit, onDeepLinkReceived: (Uri) -> Unit) {
        val config = createConfig(isDebugBuild, appToken)
        config.setUrlStrategy(listOf("adjust.net.in", "adjust.com"), true, false)
        config.enablePreinstallTracking()
        config.setOnAttributionChangedListener {
            onAttributionChanged(handleAttributionChanged(it))
        }
        // Hands the deferred link to the caller; returning false tells Adjust not to open the link
        // itself.
        config.setOnDeferredDeeplinkResponseListener { uri ->
            onDeepLinkReceived(uri)
            false
        }
        Adjust.initSdk(config)
    }

    /**
     * Suspends until Adjust reports the ADID through AdidReadListener; the result may be null.
     */
    override suspend fun getAdid(): String? = suspendCoroutine { continuation ->
        Adjust.getAdid(AdidReadListener(continuation))
    }

    override fun setPushToken(token: String) {
        Adjust.setPushToken(token, application)
    }

    override fun track(uri: Uri) {
        Adjust.processDeeplink(AdjustDeeplink(uri), application)
    }

    override fun updateThirdPartyConsent(consent: Boolean, granularOptions: List<GranularOption>) {
        // The flag is logged upper-cased, e.g. TRUE, with Locale.ROOT so the output does not
        // depend on the device language.
        Logger.debug(TAG, "Adjust updateThirdPartyConsent consent=${"$consent".toUpperCase(Locale.ROOT)}")
        Logger.debug(TAG, "Adjust updateThirdPartyConsent granular options: ${toDebugString(granularOptions)}")
        val thirdPartySharing = AdjustThirdPartySharing(consent)
        // Every option is attached as a partner-scoped key/value pair before the single sharing
        // call below.
        granularOptions.forEach {
            thirdPartySharing.addGranularOption(it.partnerName, it.key, it.value)
        }
        Adjust.trackThirdPartySharing(thirdPartySharing)
    }

    override suspend fun resolveLink(link: String, servers: Array<String>): Uri = suspendCoroutine { continuation ->
        AdjustLinkResolution.resolveLink(link, servers, object : AdjustLinkResolution.AdjustLinkResolutionCallback {
            override fun resolvedLinkCallback(url: Uri) {
                // The resolved URL is also reported through track before the coroutine resumes
                // with it.
                track(url)
                continuation.resume(url)
            }
        })
    }

    /**
     * Resumes the suspended getAdid call with whatever ADID Adjust delivers, null included.
     */
    private class AdidReadListener(private val continuation: Continuation<String?>) : OnAdidReadListener {

        override fun onAdidRead(adid: String?) {
            continuation.resume(adid)
        }
    }
}
