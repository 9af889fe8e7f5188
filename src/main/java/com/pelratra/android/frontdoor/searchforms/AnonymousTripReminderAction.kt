package com.pelratra.android.frontdoor.searchforms

import actions.FragmentActionHandler
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.BuildConfigHelper

/**
 * Reminds a signed-out user of the upcoming trips saved on this device by opening them, through
 * the app's own link to trips.
 */
object AnonymousTripReminderAction : FragmentActionHandler {
    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        val scheme = BuildConfigHelper(activity).appExpectedScheme
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("$scheme://trips")).setPackage(activity.packageName))
    }
}
