package com.pelratra.android.notification.center.ui

import actions.FragmentActionHandler
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.BuildConfigHelper

/**
 * Opens the notification center, through the app's own link to it, which the deep-link router
 * takes.
 */
object NotificationCenterNavigation : FragmentActionHandler {
    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        val scheme = BuildConfigHelper(activity).appExpectedScheme
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("$scheme://notifications")).setPackage(activity.packageName))
    }
}
