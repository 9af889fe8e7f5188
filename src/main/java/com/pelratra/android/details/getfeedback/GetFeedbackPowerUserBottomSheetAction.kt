package com.pelratra.android.details.getfeedback

import actions.FragmentActionHandler
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.common.AppConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Invites a power user to the feedback survey: opens the survey's address from the feature
 * config.
 */
object GetFeedbackPowerUserBottomSheetAction : FragmentActionHandler, KoinComponent {
    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        val url = get<AppConfig>().Feature_Get_Feedback_Power_Users_URL() ?: return
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
