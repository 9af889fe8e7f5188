/*
 * Displays a carbon emission banner's title and description in an alert dialog on the given
 * activity.
 */
package com.pelratra.android.search.flight.ui.results

import actions.FragmentActionHandler
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.search.flight.data.model.CarbonEmissionBanner

/** Shows what the carbon emission banner tells. */
class CarbonEmissionAction(private val data: CarbonEmissionBanner) : FragmentActionHandler {
    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        // The null listener means the OK button only closes the dialog and runs nothing else.
        AlertDialog.Builder(activity).setTitle(data.title).setMessage(data.description).setPositiveButton(android.R.string.ok, null).show()
    }
}
