package com.pelratra.android.notification.swrve

import android.app.Application
import android.content.Context
import com.swrve.sdk.R0_2
import com.swrve.sdk.X0_2
import com.swrve.sdk.Y0_2
import com.swrve.sdk.e_2
import com.swrve.sdk.i0_2
import sf.a_2

/**
 * Routes static SDK calls through an instance, so SwrveManagerImpl can receive a substitute
 * through its constructor.
 */
internal class SwrveSdkWrapper {

    fun createInstance(application: Application, appId: Int, apiKey: String, config: a_2): e_2 {
        return X0_2.e(application, appId, apiKey, config)
    }

    fun getUserId(): String? {
        return Y0_2.c()
    }

    fun handlePush(context: Context, data: MutableMap<String, String>, messageId: String?, sentTime: Long): Boolean {
        return R0_2.a(context, data, messageId, sentTime)
    }

    /**
     * The result arrives later through the callback, not as a return value.
     */
    fun identify(id: String, callback: i0_2) {
        Y0_2.d(id, callback)
    }

    fun setRegistrationId(token: String) {
        X0_2.g(token)
    }
}
