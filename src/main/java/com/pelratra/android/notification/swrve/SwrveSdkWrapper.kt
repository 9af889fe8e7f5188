/*
 * Each method passes its arguments unchanged to one static call on SwrveSDK or
 * SwrvePushServiceDefault and returns that call's result, so SwrveManagerImpl uses an injectable
 * instance instead of the static SDK API.
 */
package com.pelratra.android.notification.swrve

import android.app.Application
import android.content.Context
import com.swrve.sdk.ISwrve
import com.swrve.sdk.SwrveIdentityResponse
import com.swrve.sdk.SwrvePushServiceDefault
import com.swrve.sdk.SwrveSDK
import com.swrve.sdk.config.SwrveConfig

internal class SwrveSdkWrapper {

    fun createInstance(application: Application, appId: Int, apiKey: String, config: SwrveConfig): ISwrve {
        return SwrveSDK.createInstance(application, appId, apiKey, config)
    }

    fun getUserId(): String? {
        return SwrveSDK.getUserId()
    }

    /**
     * The Boolean tells whether the SDK handled the push, and SwrveManagerImpl.handleMessage
     * returns it to its own caller as is.
     */
    fun handlePush(context: Context, data: MutableMap<String, String>, messageId: String?, sentTime: Long): Boolean {
        return SwrvePushServiceDefault.handle(context, data, messageId, sentTime)
    }

    fun identify(id: String, callback: SwrveIdentityResponse) {
        SwrveSDK.identify(id, callback)
    }

    fun setRegistrationId(token: String) {
        SwrveSDK.setRegistrationId(token)
    }
}
