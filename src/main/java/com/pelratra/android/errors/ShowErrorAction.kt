package com.pelratra.android.errors

import actions.FragmentActionHandler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Shows the no-internet dialog: the action a screen runs when a step needs the network and the
 * device is offline.
 */
class ShowErrorAction : FragmentActionHandler {
    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        NoInternetDialog.showWith(activity.supportFragmentManager)
    }
}
