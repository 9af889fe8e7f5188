package com.pelratra.android.core.deeplink.action

import android.content.Context

/**
 * Handles the deep-link actions of one type, [actionClass], that a deep-link parser produced.
 */
interface DeepLinkActionHandler<T : Any> {
    val actionClass: Class<T>

    suspend fun handleAction(action: T, activityContext: Context): DeepLinkActionResult
}
