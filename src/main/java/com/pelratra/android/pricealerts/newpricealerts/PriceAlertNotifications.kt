package com.pelratra.android.pricealerts.newpricealerts

import actions.FragmentActionHandler
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.BuildConfigHelper

/**
 * Opens the price alerts the user has, through the app's own link to them, which the deep-link
 * router takes.
 */
object PriceAlertNotifications : FragmentActionHandler {
    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        val scheme = BuildConfigHelper(activity).appExpectedScheme
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("$scheme://alerts")).setPackage(activity.packageName))
    }
}
