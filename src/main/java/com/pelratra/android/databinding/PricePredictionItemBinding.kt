/*
 * Gives typed access to the seven views of the car price prediction item, each found by id under
 * the root passed to bind. It sets no values or listeners on them.
 */
package com.pelratra.android.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import com.pelratra.android.R

/**
 * View binding of streamingsearch_car_results_listitem_priceprediction_updated.
 */
class PricePredictionItemBinding private constructor(
    private val rootView: View,
    val predictionIcon: ImageView,
    val adviceText: TextView,
    val infoIcon: ImageView,
    val predictionText: TextView,
    val divider: View,
    val priceAlertInfo: TextView,
    val priceAlertToggle: SwitchCompat,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = PricePredictionItemBinding(
            view,
            view.findViewById(R.id.predictionIcon),
            view.findViewById(R.id.adviceText),
            view.findViewById(R.id.infoIcon),
            view.findViewById(R.id.predictionText),
            view.findViewById(R.id.divider),
            view.findViewById(R.id.priceAlertInfo),
            view.findViewById(R.id.priceAlertToggle),
        )
    }
}
