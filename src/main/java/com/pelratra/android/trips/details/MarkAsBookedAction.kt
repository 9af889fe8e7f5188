package com.pelratra.android.trips.details

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import actions.FragmentActionHandler

/**
 * Asks the trip details screen to mark the event [eventId] as booked: the event id goes to the
 * screen as the fragment result [REQUEST_KEY].
 */
data class MarkAsBookedAction(val eventId: Int) : FragmentActionHandler {
    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        (fragment?.parentFragmentManager ?: activity.supportFragmentManager)
            .setFragmentResult(REQUEST_KEY, bundleOf(KEY_EVENT_ID to eventId))
    }

    companion object {
        const val REQUEST_KEY = "MarkAsBookedAction.REQUEST_KEY"
        const val KEY_EVENT_ID = "MarkAsBookedAction.KEY_EVENT_ID"
    }
}
