package com.pelratra.android.linking

import android.net.Uri
import com.pelratra.android.core.session.DeeplinkSessionDataExtractor
import com.pelratra.android.core.session.SessionManager
import com.pelratra.android.core.util.Logger
import com.pelratra.android.core.util.errorWithExtras
import com.pelratra.core.coroutines.suspendRunCatching
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Helper for deep link session attribution.
 *
 * Supports both async (fire-and-forget) and blocking modes.
 */
class LegacyDeepLinkAttributionHelper(
    private val deeplinkSessionDataExtractor: DeeplinkSessionDataExtractor,
    private val sessionManager: SessionManager,
    private val externalScope: CoroutineScope,
) {

    /**
     * Performs deep link attribution asynchronously (fire-and-forget) in the external scope.
     */
    fun attributeAsync(uri: Uri): Job = externalScope.launch { processAttribution(uri) }

    /**
     * Performs deep link attribution and waits for completion.
     */
    fun attributeBlocking(uri: Uri) {
        // Blocks the calling thread until extraction and session update finish or fail.
        runBlocking {
            processAttribution(uri)
        }
    }

    private suspend fun processAttribution(uri: Uri) {
        // Failures from extraction or update are logged rather than rethrown, so neither mode
        // passes errors to its caller.
        suspendRunCatching {
            val sessionData = deeplinkSessionDataExtractor.extractDeeplinkSessionData(uri)
            // Runs only after extraction succeeds, so a failed extraction leaves the session
            // unchanged.
            sessionManager.updateSessionByDeeplink(sessionData)
        }.onFailure { throwable ->
            Logger.errorWithExtras(message = "Failed to attribute deep link", throwable = throwable) {
                // Attaches the URI so the failing link appears in the log.
                addExtra("uri", uri.toString())
            }
        }
    }
}
