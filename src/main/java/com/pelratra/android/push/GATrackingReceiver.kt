package com.pelratra.android.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import di.ServiceLocator
import tracking.TrackingManager

/**
 * Tracks a notification action (e.g. a dismissal) given as category, action and label extras.
 */
class GATrackingReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val category = intent.getStringExtra("KEY_CATEGORY") ?: return
        val action = intent.getStringExtra("KEY_ACTION") ?: return
        ServiceLocator.get(TrackingManager::class.java).trackGAEvent(category, action, intent.getStringExtra("KEY_LABEL"))
    }
}
