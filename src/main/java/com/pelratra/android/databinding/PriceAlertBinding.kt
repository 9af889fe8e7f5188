/*
 * Gives typed access to the price alert item's three views, looked up by id under the root passed
 * to bind. It holds no data and sets nothing on them.
 */
package com.pelratra.android.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.pelratra.android.R

/**
 * View binding of streamingsearch_results_listitem_price_check_price_alert: its illustration, text
 * and button.
 */
class PriceAlertBinding private constructor(
    private val rootView: View,
    val illustration: View,
    val description: TextView,
    val setupPriceAlert: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) =
            PriceAlertBinding(view, view.findViewById(R.id.illustration), view.findViewById(R.id.description), view.findViewById(R.id.setupPriceAlert))
    }
}
