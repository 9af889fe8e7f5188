/*
 * Gives typed access to the report problem item's text and button, looked up by id under the root
 * passed to bind; it sets nothing on them.
 */
package com.pelratra.android.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.pelratra.android.R

/** View binding of streamingsearch_results_listitem_pricecheck_report_problem: its text and button. */
class ReportProblemBinding private constructor(
    private val rootView: View,
    val description: TextView,
    val reportProblemCta: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ReportProblemBinding(view, view.findViewById(R.id.description), view.findViewById(R.id.reportProblemCta))
    }
}
