/*
 * Declares a suspending push-token lookup, which may yield null, and an update trigger.
 */
package com.pelratra.android.notification.swrve

interface PushTokenFacade {

    suspend fun getPushToken(): String?

    fun updatePushToken()
}
