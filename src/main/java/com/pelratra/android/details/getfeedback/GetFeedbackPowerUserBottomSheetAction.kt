package com.pelratra.android.details.getfeedback

import actions.FragmentActionHandler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Invites a power user to the feedback survey: shows the power-user feedback sheet.
 */
object GetFeedbackPowerUserBottomSheetAction : FragmentActionHandler {
    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        GetFeedbackPowerUserBottomSheet().show(activity.supportFragmentManager, GetFeedbackPowerUserBottomSheet.TAG)
    }
}
