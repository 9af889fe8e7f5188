package com.pelratra.android.push

import android.content.Context
import com.pelratra.android.core.session.SessionManager
import com.pelratra.android.push.jobs.UpdatePushTokenBackgroundJob
import fcm.RegistrationTokenStore
import pushregistrar.PushRegistrarInterface

/** Keeps a new push token and uploads it with the device's details. */
class PushRegistrar(private val context: Context, private val sessionManager: SessionManager) : PushRegistrarInterface {
    override fun onNewToken(token: String) {
        RegistrationTokenStore.setRegistrationToken(context, token)
        UpdatePushTokenBackgroundJob.updatePushToken(token)
    }
}
