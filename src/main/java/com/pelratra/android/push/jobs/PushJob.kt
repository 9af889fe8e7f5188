package com.pelratra.android.push.jobs

import android.content.Context
import com.pelratra.android.common.AppConfig
import com.pelratra.android.notification.swrve.PushTokenFacade
import com.pelratra.core.coroutines.CoroutineDispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext

/** The push token upload job as the Swrve manager asks for it. */
class PushJob(
    private val context: Context,
    private val appConfig: AppConfig,
    private val coroutineDispatchers: CoroutineDispatchers,
) : PushTokenFacade {

    /** The token as the upload job gets it, from the source the app's config chooses. */
    override suspend fun getPushToken(): String? = withContext(coroutineDispatchers.io) {
        UpdatePushTokenBackgroundJob(null as String?)
            .getPushNotificationToken(context, appConfig.Feature_Push_Token_Messaging_Id()).await()
    }

    override fun updatePushToken() {
        UpdatePushTokenBackgroundJob.updatePushToken()
    }
}
