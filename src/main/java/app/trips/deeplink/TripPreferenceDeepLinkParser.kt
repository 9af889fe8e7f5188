/*
 * Recognizes trip preference deep links by their path prefix alone and maps every match to the
 * same action, which takes no arguments.
 */
package app.trips.deeplink

import android.net.Uri
import com.pelratra.android.BuildConfigHelper
import com.pelratra.android.core.deeplink.parser.firstSegmentsMatching
import com.pelratra.android.core.deeplink.parser.DeepLinkParser
import com.pelratra.android.trips.linking.TripPreferenceDeepLinkAction

/**
 * Parses trip preference deep links.
 */
class TripPreferenceDeepLinkParser(private val buildConfigHelper: BuildConfigHelper) : DeepLinkParser<TripPreferenceDeepLinkAction> {

    override suspend fun isRecognizedDeepLink(uri: Uri): Boolean = uri.firstSegmentsMatching(buildConfigHelper.deepLinkTripsPreferencesPrefix)
    /**
     * Nothing is read from the uri, so query parameters or extra segments after the prefix have no
     * effect.
     */
    override suspend fun parseRecognizedDeepLink(uri: Uri): TripPreferenceDeepLinkAction = TripPreferenceDeepLinkAction
}
