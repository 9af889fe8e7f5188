/*
 * Shows a flight price prediction row, and a switch that creates or deletes a price alert for some
 * predictions. bind first decides whether the alert controls apply. It then sets the description
 * text and style from a feature flag, and finally colours the advice text and icon from the
 * prediction type. The switch's checked state follows the view model's isPriceAlertToggled
 * LiveData, which is observed against the activity. Taps on the switch are tracked and sent back
 * to the view model as create or delete events that carry the item's position.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.fullstory.FS
import com.pelratra.android.R
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.calendar.utilities.CalendarUtilities
import com.pelratra.android.common.data.tracking.TrackingCategory
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.AdapterItemViewHolder
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.databinding.PricePredictionListItemBinding
import com.pelratra.android.search.common.inlinepricealertbanner.InlinePriceAlertAction
import com.pelratra.android.streamingsearch.model.flight.FlightPricePrediction
import com.pelratra.android.streamingsearch.model.flight.PredictionType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import vestigo.VestigoPriceAlertTracker

class FlightPricePredictionViewHolder(
    itemView: View,
    val activity: FlightSearchResultsActivity,
    val viewModel: FlightSearchResultsViewModel
) : AdapterItemViewHolder<FlightPricePrediction>(itemView), KoinComponent {

    private val vestigoPriceAlertTracker: VestigoPriceAlertTracker by inject()

    private val binding = PricePredictionListItemBinding.bind(itemView)
    private val appConfig: AppConfig by inject()

    /**
     * There is one observer instance per holder, so bind can remove it before adding it again.
     */
    private val priceAlertToggledObserver = Observer<Boolean> { toggled ->
        binding.priceAlertToggle.isChecked = toggled
    }

    override fun bind(data: FlightPricePrediction) {
        val predictionType = data.predictionType
        val request = viewModel.request
        // Price alerts are only offered for "wait" predictions between airports with known codes
        val priceAlertDisabled = !(predictionType == PredictionType.WAIT &&
                CalendarUtilities.isAirportCodeAvailable(request.origin) &&
                CalendarUtilities.isAirportCodeAvailable(request.destination))
        // Both helpers read the same feature flag, so the description string and its text
        // appearance always change together.
        setPriceAlertDescriptionText()
        setPriceAlertInfoDescriptionTextAppearance()

        binding.apply {
            // All three alert views share one visibility. For example, a WAIT prediction whose
            // origin code is unavailable hides all of them.
            divider.isVisible = priceAlertDisabled.not()
            priceAlertInfo.isVisible = priceAlertDisabled.not()
            priceAlertToggle.isVisible = priceAlertDisabled.not()

            if (priceAlertDisabled.not()) {
                // Removing the observer before observing keeps a single registration however often
                // this holder is rebound. The new registration also delivers the current value to
                // the switch.
                viewModel.isPriceAlertToggled.removeObserver(priceAlertToggledObserver)
                viewModel.isPriceAlertToggled.observe(activity, priceAlertToggledObserver)

                val activityInfo = VestigoActivityInfo(
                    TrackingCategory.FLIGHTS.trackingName,
                    "results",
                    "pricepredict",
                    null,
                    false
                )

                // By the time the click fires, isChecked already reflects the tap. The tracked
                // value and the chosen event therefore match the new state: checked sends a create
                // event and unchecked sends a delete event.
                priceAlertToggle.setOnClickListener {
                    vestigoPriceAlertTracker.trackPriceAlertToggled(activityInfo, priceAlertToggle.isChecked)

                    // When no item is bound, the tap is still tracked but no alert event is
                    // dispatched.
                    item?.let { item ->
                        val position = item.position

                        if (priceAlertToggle.isChecked) {
                            viewModel.dispatchPriceAlertEvent(InlinePriceAlertAction.InlinePriceAlertCreateEvent(position))
                        } else {
                            viewModel.dispatchPriceAlertEvent(InlinePriceAlertAction.InlinePriceAlertDeleteEvent(position))
                        }
                    }
                }
            }

            // The colour, advice string and icon all come from resource ids on the prediction
            // type, so they are set whether or not the alert controls are shown.
            prediction.setTextColor(ContextCompat.getColor(itemView.context, predictionType.textColorId))
            prediction.setText(predictionType.adviceId)
            FS.Resources_setImageResource(predictionIcon, predictionType.iconId)
        }
    }

    private fun setPriceAlertDescriptionText() {
        val priceAlertDescriptionText = if (appConfig.Feature_Inline_Price_Alert_Banner()) {
            itemView.context.getString(R.string.PRICE_ALERT_INFO_DESCRIPTION_V1)
        } else {
            itemView.context.getString(R.string.PRICE_ALERT_INFO_DESCRIPTION)
        }
        binding.priceAlertInfo.text = priceAlertDescriptionText
    }

    private fun setPriceAlertInfoDescriptionTextAppearance() {
        val priceAlertDescriptionTextAppearance = if (appConfig.Feature_Inline_Price_Alert_Banner()) {
            R.style.TextAppearance_Kayak_BodyMediumEmphasis
        } else {
            R.style.TextAppearance_Kayak_BodyMedium
        }
        binding.priceAlertInfo.setTextAppearance(priceAlertDescriptionTextAppearance)
    }
}
