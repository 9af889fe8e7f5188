/*
 * Shows a stay's travel policy as a plain alert: the policy outcome, its reasons summary and the
 * company restriction message, one per line, under a fixed title with an OK button that only
 * closes it.
 */
package com.pelratra.android.streamingsearch.results

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.pelratra.android.R
import com.pelratra.android.streamingsearch.model.CompanyRestriction
import com.pelratra.android.streamingsearch.model.TravelPolicy

/** Shows a stay's travel policy verdict and company restriction to a business traveller. */
class StaysTravelPolicyDialog(private val fragmentManager: FragmentManager) {

    fun execute(activity: Activity, travelPolicy: TravelPolicy?, companyRestriction: CompanyRestriction?, source: StaysSource, isLockedDownApproval: Boolean) {
        // Once the fragment manager has saved its state, the call returns without showing
        // anything.
        if (fragmentManager.isStateSaved) return
        // Null parts are dropped rather than left as blank lines.
        val lines = listOfNotNull(travelPolicy?.policyOutcome, travelPolicy?.policyReasonsSummary, companyRestriction?.disabledMessage)
        AlertDialog.Builder(activity)
            .setTitle(R.string.STAYS_TRAVEL_POLICY_DIALOG_TITLE)
            .setMessage(lines.joinToString("\n"))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
