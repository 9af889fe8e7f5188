/*
 * Accepts the OAuth redirect that ends a connect-your-inbox challenge and records the challenge as
 * consumed. Recognition depends on stored state as well as on the uri: a current challenge must
 * exist, be Waiting and not have timed out. The uri must use the external auth scheme and the
 * inbox host, and have a single segment that matches the success or error path of the challenge's
 * platform. Parsing marks the challenge Parsed and reads the code, redirect uri or error from the
 * query.
 */
package app.trips.deeplink

import android.net.Uri
import com.pelratra.android.BuildConfigHelper
import com.pelratra.android.core.deeplink.parser.firstSegmentsMatching
import com.pelratra.android.core.deeplink.parser.DeepLinkParser
import com.pelratra.android.trips.database.room.daos.ChallengeDao
import com.pelratra.android.trips.linking.TripsConnectYourInboxDeepLinkAction
import connectyourinbox.ConnectYourInboxChallengeStatus as ChallengeStatus
import java.time.LocalDateTime

/**
 * Attempts to extract oauth data from the current oauth challenge.
 *
 *     `abc://inbox/a=GoogleAuth&code=something&..`,
 *
 * generates the following intent:
 *
 *     uri.scheme = "abc"
 *     uri.host = "inbox"
 *     uri.path = "/a=GoogleAuth"
 *     uri.query = "code=something&error=..&state=..&..."
 */
class TripsConnectYourInboxDeepLinkParser(
    private val dao: ChallengeDao,
    private val buildConfigHelper: BuildConfigHelper
) : DeepLinkParser<TripsConnectYourInboxDeepLinkAction> {

    override suspend fun isRecognizedDeepLink(uri: Uri): Boolean {
        val currentChallenge = dao.getCurrentChallenge()

        // A timeout equal to the current moment still counts as live; only a strictly earlier
        // timeout rejects the link.
        return currentChallenge != null &&
            !currentChallenge.timeout.isBefore(LocalDateTime.now()) &&
            currentChallenge.status == ChallengeStatus.Waiting &&
            uri.scheme == buildConfigHelper.externalAuthScheme &&
            uri.host == INBOX_PATH &&
            uri.pathSegments.size == 1 &&
            // if the uri matches any of the current challenge platform's paths
            (
                uri.firstSegmentsMatching(currentChallenge.platform.errorPath) ||
                    uri.firstSegmentsMatching(currentChallenge.platform.successPath)
            )
    }

    override suspend fun parseRecognizedDeepLink(uri: Uri): TripsConnectYourInboxDeepLinkAction {
        // Expects isRecognizedDeepLink to have just passed; if there is no current challenge,
        // requireNotNull throws IllegalArgumentException.
        val currentChallenge = requireNotNull(dao.getCurrentChallenge())
        currentChallenge.status = ChallengeStatus.Parsed
        dao.update(currentChallenge)

        // Anything that does not match the success path is treated as a failure, so then only
        // error is read and code and redirect_uri stay null. Missing query keys also give null.
        val isSuccessfulAuth = uri.firstSegmentsMatching(currentChallenge.platform.successPath)
        val oauthCode = if (isSuccessfulAuth) uri.getQueryParameter(KEY_CODE) else null
        val redirectUri = if (isSuccessfulAuth) uri.getQueryParameter(KEY_REDIRECT_URI) else null
        val failureReason = if (!isSuccessfulAuth) uri.getQueryParameter(KEY_ERROR) else null
        return TripsConnectYourInboxDeepLinkAction(isSuccessfulAuth, oauthCode, redirectUri, failureReason)
    }

    companion object {
        const val INBOX_PATH = "inbox"
        const val KEY_CODE = "code"
        const val KEY_REDIRECT_URI = "redirect_uri"
        const val KEY_ERROR = "error"
    }
}
