/*
 * Connects the app to the Swrve SDK: initialize builds the SDK config, creates the SDK instance
 * and then releases a latch, and handleMessage, identifyUser and onNewToken wait on that latch, so
 * any of them called earlier blocks its thread until initialize has run. The SDK's notification
 * listener starts session attribution from the push payload. A successful identify starts a push
 * token update and stores the id through the settings repository, while
 * identifyUserWithLastKnownId reads sessionUid from the application settings.
 */
package com.pelratra.android.notification.swrve

import android.app.Application
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.pelratra.android.BuildConfigHelper
import com.pelratra.android.core.session.SessionManager
import com.pelratra.android.core.util.Logger
import com.pelratra.android.core.util.errorWithExtras
import com.pelratra.android.preferences.ApplicationSettingsRepository
import com.pelratra.core.coroutines.CoroutineDispatchers
import com.swrve.sdk.SwrveIdentityResponse
import com.swrve.sdk.SwrveNotificationConfig
import com.swrve.sdk.SwrvePushNotificationListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import settings.ApplicationSettings
import org.json.JSONObject
import java.util.concurrent.CountDownLatch
import com.swrve.sdk.config.SwrveStack

internal class SwrveManagerImpl(
    private val context: Context,
    private val buildConfigHelper: BuildConfigHelper,
    private val updatePushTokenBackgroundJobFacade: PushTokenFacade,
    private val appSettings: ApplicationSettings,
    private val appSettingsRepository: ApplicationSettingsRepository,
    private val swrveSdkWrapper: SwrveSdkWrapper,
    private val sessionManager: SessionManager,
    private val coroutineScope: CoroutineScope,
    private val coroutineDispatchers: CoroutineDispatchers,
) : SwrveManager {

    /**
     * Its count is one, so only the first countDown in initialize opens it, and every later await
     * returns at once.
     */
    private val initializationLatch = CountDownLatch(1)

    /**
     * Runs on the default dispatcher in the injected scope and touches the session only when the
     * payload has an affiliate, a campaign or both; for example, a payload with only a campaign
     * passes a null affiliate.
     */
    private fun attributeSession(pushData: JSONObject): Job {
        return coroutineScope.launch(coroutineDispatchers.default) {
            val adId = JsonHelper.getOptionalString(pushData, "affiliate")
            val pid = JsonHelper.getOptionalString(pushData, "campaign")
            if (adId != null || pid != null) {
                // The Rx result is awaited inside the coroutine, so a failure there ends this
                // coroutine and does not reach the SDK listener.
                sessionManager.updateSessionForAffiliateAndPlacement(adId, pid).await()
            }
        }
    }

    override val userId: String?
        get() {
            // Any exception from the SDK is logged and turned into null, so callers never see it.
            return try {
                swrveSdkWrapper.getUserId()
            } catch (e: Exception) {
                Logger.error(TAG, "Failed to get Swrve user ID", e)
                null
            }
        }

    override fun handleMessage(message: RemoteMessage): Boolean {
        initializationLatch.await()
        return swrveSdkWrapper.handlePush(context, message.data, message.messageId, message.sentTime)
    }

    override fun identifyUser(id: String) {
        initializationLatch.await()
        swrveSdkWrapper.identify(id, IdentifyCallback(id, this))
    }

    override fun identifyUserWithLastKnownId() {
        // When no sessionUid is stored, nothing is identified and the latch is never awaited.
        val id = appSettings.sessionUid
        if (id != null) {
            Logger.debug(TAG, "Re-identifying with last known ID=$id")
            identifyUser(id)
        }
    }

    override fun initialize(config: SwrveConfig) {
        // The fully qualified name keeps the SDK's config class apart from this package's
        // SwrveConfig parameter type.
        val sdkConfig = com.swrve.sdk.config.SwrveConfig().apply {
            // The builder receives the same drawable id for both of its icon arguments.
            notificationConfig = (
                SwrveNotificationConfig.Builder(
                    config.notifications.statusBarDrawableId,
                    config.notifications.statusBarDrawableId,
                    config.notifications.channel
                ).activityClass(config.notifications.defaultActivity).build()
            )
            selectedStack = SwrveStack.US
            isLoggingEnabled = buildConfigHelper.isDebugBuild()
            notificationListener = SwrvePushNotificationListener { attributeSession(it) }
        }
        // If the context is not an Application, this cast throws before the latch is released, and
        // every caller waiting on the latch stays blocked.
        swrveSdkWrapper.createInstance(context as Application, config.appId, config.apiKey, sdkConfig)
        // The latch is released only after createInstance returns, so no waiting call reaches the
        // SDK before the instance exists.
        initializationLatch.countDown()
    }

    override fun onNewToken(token: String) {
        initializationLatch.await()
        swrveSdkWrapper.setRegistrationId(token)
    }

    /**
     * Keeps the id that was passed to identify, because the SDK's success callback does not supply
     * that id and it is needed for storage.
     */
    private class IdentifyCallback(private val id: String, private val manager: SwrveManagerImpl) : SwrveIdentityResponse {
        /**
         * Errors are only logged, so neither the token update nor the stored uid happens.
         */
        override fun onError(responseCode: Int, errorMessage: String?) {
            Logger.errorWithExtras(TAG, "SwrveSDK.identify error") { addExtra("uid", id); addExtra("code", responseCode); addExtra("message", errorMessage) }
        }

        override fun onSuccess(status: String?, swrveId: String?) {
            Logger.debug(
                TAG,
                "SwrveSDK.identify success: status=$status, uid=$id, swrveId=$swrveId"
            )
            manager.updatePushTokenBackgroundJobFacade.updatePushToken()
            manager.appSettingsRepository.setSessionUid(id)
        }
    }

    companion object {
        private const val TAG = "SwrveManagerImpl"
    }
}
