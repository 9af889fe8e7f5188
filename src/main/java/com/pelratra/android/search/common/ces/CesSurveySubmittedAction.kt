/*
 * Shows a short thank-you toast once the survey answer is in.
 */
package com.pelratra.android.search.common.ces

import actions.FragmentActionHandler
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.R

/** Thanks the user for answering the customer-effort survey. */
class CesSurveySubmittedAction : FragmentActionHandler {
    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        // The activity serves as the toast's context; the fragment, which may be null, is not
        // used.
        Toast.makeText(activity, R.string.CES_SURVEY_THANK_YOU, Toast.LENGTH_SHORT).show()
    }
}
