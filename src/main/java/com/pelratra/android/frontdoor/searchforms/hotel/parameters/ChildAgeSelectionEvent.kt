package com.pelratra.android.frontdoor.searchforms.hotel.parameters

import actions.FragmentActionHandler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.streamingsearch.params.ChildAgeDialog

/**
 * Asks for the age of a child of the guests picker ([childNumber] from 1, [childAge] its age so far)
 * and hands the child's number and the chosen age to [onChildAgeSelected].
 */
class ChildAgeSelectionEvent(
    private val childNumber: Int,
    private val childAge: String?,
    private val onChildAgeSelected: (Pair<Int, String>) -> Unit,
) : FragmentActionHandler {
    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        ChildAgeDialog.show(activity, childNumber, childAge, onChildAgeSelected)
    }
}
