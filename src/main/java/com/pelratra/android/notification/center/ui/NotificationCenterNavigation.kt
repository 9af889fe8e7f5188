package com.pelratra.android.notification.center.ui

import actions.FragmentActionHandler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.frontdoor.FrontDoorActions
import com.pelratra.android.navigation.MainActivityIntentBuilder
import org.koin.android.ext.android.get

/**
 * Opens the notification center, through the main navigation's action to it (FrontDoorActions): on the main
 * screen that is on top, above its front door.
 */
object NotificationCenterNavigation : FragmentActionHandler {
    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        activity.startActivity(activity.get<MainActivityIntentBuilder>().buildMainActivityIntent(activity, FrontDoorActions.actionToNotificationCenter(), clearTop = true))
    }
}
