/*
 * bind derives one buy-or-wait flag from the prediction action, and that flag picks the icon, the
 * advice and the detail string. The toggle mirrors the view model's isPriceAlertToggled while the
 * activity is alive. A click sends a create or delete event to the view model, which decides what
 * follows.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import com.pelratra.android.R
import com.pelratra.android.common.data.tracking.TrackingPosition
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.AdapterItemViewHolder
import com.pelratra.android.search.common.inlinepricealertbanner.InlinePriceAlertAction
import com.pelratra.android.streamingsearch.model.flight.priceprediction.PriceAction
import com.pelratra.android.streamingsearch.model.flight.priceprediction.PricePredictionK10

/**
 * The K10 price prediction row: buy or wait, how much prices may move within the prediction's
 * horizon, and the price alert toggle, whose changes go to the view model as the header's.
 */
class PricePredictionK10ViewHolder(
    itemView: View,
    private val activity: FlightSearchResultsActivity,
    private val viewModel: FlightSearchResultsViewModel,
) : AdapterItemViewHolder<PricePredictionK10>(itemView) {

    private val icon: ImageView = itemView.findViewById(R.id.predictionIcon)
    private val advice: TextView = itemView.findViewById(R.id.advice)
    private val prediction: TextView = itemView.findViewById(R.id.prediction)
    private val priceAlertToggle: SwitchCompat = itemView.findViewById(R.id.priceAlertToggle)
    /**
     * One observer per holder: observing again with the same observer and owner is ignored by
     * LiveData, so rebinding adds no duplicate observers.
     */
    private val priceAlertToggledObserver = Observer<Boolean> { priceAlertToggle.isChecked = it }

    override fun bind(data: PricePredictionK10) {
        // Only BUY and LOW_ABW_BUY count as buy; every other action shows the wait advice.
        val isBuy = data.prediction == PriceAction.BUY || data.prediction == PriceAction.LOW_ABW_BUY
        icon.setImageResource(if (isBuy) R.drawable.ic_buy_new else R.drawable.ic_wait_new)
        advice.setText(if (isBuy) R.string.PRICE_PREDICTOR_ADVICE_BUY_FLIGHT else R.string.PRICE_PREDICTOR_ADVICE_WATCH)
        prediction.text = if (isBuy) {
            // The two strings take their arguments in different orders: buy takes the horizon then
            // the maximum percent, while wait takes the minimum, the maximum, then the horizon.
            context.getString(R.string.PRICE_PREDICTOR_K10_BUY, data.daysHorizon, data.priceChange.maxPercent)
        } else {
            context.getString(R.string.PRICE_PREDICTOR_K10_WAIT, data.priceChange.minPercent, data.priceChange.maxPercent, data.daysHorizon)
        }
        viewModel.isPriceAlertToggled.observe(activity, priceAlertToggledObserver)
        // isChecked is read after the click has flipped the switch, so a checked switch means the
        // user just turned it on and asks for creation.
        priceAlertToggle.setOnClickListener {
            viewModel.dispatchPriceAlertEvent(
                if (priceAlertToggle.isChecked) InlinePriceAlertAction.InlinePriceAlertCreateEvent(TrackingPosition.HEADER)
                else InlinePriceAlertAction.InlinePriceAlertDeleteEvent(TrackingPosition.HEADER)
            )
        }
    }
}
