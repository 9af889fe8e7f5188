/*
 * Completes an inbox-connection challenge when the redirect deep link comes back. The handler
 * switches to the IO dispatcher, loads the current stored challenge and acts only if its status is
 * Parsed. A failed redirect marks the challenge AccessDenied or Error. A successful one trades the
 * code and redirect URI for a subscription through two service calls, refreshes trip preferences
 * and marks the challenge Success. Any failure is logged and the current challenge is set to Error
 * with the exception message.
 */
package com.pelratra.android.trips.emailsync

import android.content.Context
import connectyourinbox.ConnectYourInboxChallenge as Challenge
import connectyourinbox.ConnectYourInboxChallengeStatus as ChallengeStatus
import com.pelratra.android.core.deeplink.action.DeepLinkActionHandler
import com.pelratra.android.core.deeplink.action.DeepLinkActionResult
import com.pelratra.android.core.util.Logger
import com.pelratra.android.trips.database.room.daos.ChallengeDao
import com.pelratra.android.trips.linking.TripsConnectYourInboxDeepLinkAction
import com.pelratra.android.trips.preferences.TripsPreferencesRepository
import com.pelratra.core.coroutines.suspendRunCatching
import app.trips.api.TripSubscriptionService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext

class TripsConnectYourInboxDeepLinkActionHandlerPlugin(
    private val dao: ChallengeDao,
    private val tripsConnectYourInboxRetrofitService: TripSubscriptionService,
    private val tripsPreferenceController: TripsPreferencesRepository,
) : DeepLinkActionHandler<TripsConnectYourInboxDeepLinkAction> {

    companion object {
        /**
         * Error name from the deep link that maps to AccessDenied; unlike other error names, it is
         * not copied into errorName.
         */
        internal const val ACCESS_DENIED = "access_denied"
    }

    override val actionClass: Class<TripsConnectYourInboxDeepLinkAction> = TripsConnectYourInboxDeepLinkAction::class.java

    /** The challenge is read and written through Room, which refuses the main thread that deep links arrive on. */
    override suspend fun handleAction(action: TripsConnectYourInboxDeepLinkAction, activityContext: Context): DeepLinkActionResult =
        withContext(Dispatchers.IO) { handle(action) }

    /**
     * Returns NotHandledResult(false) on every path, including early returns and caught failures,
     * so the outcome is seen only in the stored challenge.
     */
    private suspend fun handle(action: TripsConnectYourInboxDeepLinkAction): DeepLinkActionResult {
        // Any throw in this block is caught, including the requireNotNull checks for a missing
        // code or redirectUri. onFailure then marks whatever challenge is
        // current as Error.
        suspendRunCatching {
            // Only a challenge that has already been parsed can be completed
            val challenge = dao.getCurrentChallenge().takeIf { it?.status == ChallengeStatus.Parsed }
                ?: return@suspendRunCatching

            if (!action.isSuccess) {
                challenge.fillFromError(action)
                dao.update(challenge)
                return@suspendRunCatching
            }

            // The value returned here goes straight into completeSubscription, so these two calls
            // must run in this order.
            val subscriptionRemoval = tripsConnectYourInboxRetrofitService.initiateSubscription(
                challenge.platform.initiateSubscriptionPlatform,
                requireNotNull(action.code),
                requireNotNull(action.redirectUri),
            )

            val response = tripsConnectYourInboxRetrofitService.completeSubscription(
                challenge.platform.platform,
                subscriptionRemoval,
            )

            if (!response.isSuccess) {
                val errorMessage = response.errorMessage.orEmpty()
                // Throwing hands control to onFailure, which stores this message as errorName; a
                // null or blank server message becomes the default text.
                error(errorMessage.ifBlank { "Error completing subscription" })
            }

            // Preferences are refreshed before Success is stored, so a failed refresh leaves the
            // challenge as Error rather than Success.
            tripsPreferenceController.refreshPreferences().ignoreElement().await()
            challenge.status = ChallengeStatus.Success
            challenge.errorName = null
            dao.update(challenge)
        }.onFailure {
            Logger.error(null, "Failed to handle email subscription", it)
            updateChallengeUponActionHandlingError(it)
        }

        return DeepLinkActionResult.NotHandledResult(false)
    }

    private fun Challenge.fillFromError(action: TripsConnectYourInboxDeepLinkAction) {
        if (action.errorName == ACCESS_DENIED) {
            status = ChallengeStatus.AccessDenied
        } else {
            status = ChallengeStatus.Error
            errorName = action.errorName
        }
    }

    private fun updateChallengeUponActionHandlingError(throwable: Throwable) {
        // Rereads the current challenge without checking its status, and logs and swallows its own
        // failures so handle can still return.
        runCatching {
            dao.getCurrentChallenge()?.let { challenge ->
                challenge.status = ChallengeStatus.Error
                challenge.errorName = throwable.message
                dao.update(challenge)
            }
        }.onFailure {
            Logger.error(null, "failed to update challenge status", it)
        }
    }
}
