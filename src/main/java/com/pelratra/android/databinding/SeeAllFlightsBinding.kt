/*
 * Wraps an inflated see-all-flights list item, keeping its root view and the button found by id.
 */
package com.pelratra.android.databinding

import android.view.View
import android.widget.Button
import androidx.viewbinding.ViewBinding
import com.pelratra.android.R

/** View binding of streamingsearch_results_listitem_pricecheck_see_all_flights: its button. */
class SeeAllFlightsBinding private constructor(
    private val rootView: View,
    val button: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = SeeAllFlightsBinding(view, view.findViewById(R.id.button))
    }
}
