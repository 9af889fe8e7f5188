/*
 * Binds one flight-results row that shows buy-or-wait price advice with a matching icon. An info
 * icon opens a bottom sheet that explains the advice. A price-alert toggle appears only when both
 * the origin and destination of the view model's request have usable airport codes. The toggle's
 * checked state follows the view model's isPriceAlertToggled LiveData, observed against the
 * activity's lifecycle. Its clicks send create or delete alert events, carrying the bound item's
 * position, back to the view model. Both trackers are injected through Koin.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.pelratra.android.R
import com.pelratra.android.common.calendar.utilities.CalendarUtilities
import com.pelratra.android.common.data.tracking.TrackingCategory
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.AdapterItemViewHolder
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.databinding.FlightsResultsPricePredictionBinding
import com.pelratra.android.search.common.inlinepricealertbanner.InlinePriceAlertAction
import com.pelratra.android.streamingsearch.model.flight.PredictionType
import com.pelratra.android.tracking.streamingsearch.SearchTrackingEvents as StreamingTracking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tracking.FlightSearchTracker
import vestigo.VestigoPriceAlertTracker

internal class PricePredictionViewHolder(itemView: View, private val activity: FlightSearchResultsActivity, private val viewModel: FlightSearchResultsViewModel) : AdapterItemViewHolder<PricePredictionUpdatedItem>(itemView), KoinComponent {

    private val tracker: FlightSearchTracker by inject()
    private val vestigoPriceAlertTracker: VestigoPriceAlertTracker by inject()
    private val binding: FlightsResultsPricePredictionBinding = FlightsResultsPricePredictionBinding.bind(itemView)
    /**
     * Kept as a field so every bind passes the same observer instance, which LiveData ignores if
     * it is already attached to the same owner.
     */
    private val priceAlertToggledObserver = Observer<Boolean> { isPriceAlertToggled -> binding.priceAlertToggle.isChecked = isPriceAlertToggled }
    /**
     * A device counts as a tablet when the portrait_only boolean resource is false.
     */
    private val isTablet: Boolean = !itemView.context.resources.getBoolean(R.bool.portrait_only)

    override fun bind(data: PricePredictionUpdatedItem) {
        val prediction = data.pricePrediction.predictionType
        val request = viewModel.request
        val canShowPriceAlert = CalendarUtilities.isAirportCodeAvailable(request.origin) && CalendarUtilities.isAirportCodeAvailable(request.destination)
        // Any prediction other than BUY gets the wait description in the info sheet.
        val predictionTextId = if (prediction === PredictionType.BUY) R.string.PRICE_PREDICTOR_BUY_DESCRIPTION else R.string.PRICE_PREDICTOR_WAIT_DESCRIPTION

        // The divider is shown only on phones, and only when the alert controls are visible.
        binding.divider.visibility = if (canShowPriceAlert && !isTablet) View.VISIBLE else View.GONE
        binding.priceAlertInfo.visibility = if (canShowPriceAlert) View.VISIBLE else View.GONE
        binding.priceAlertToggle.visibility = if (canShowPriceAlert) View.VISIBLE else View.GONE

        if (canShowPriceAlert) {
            viewModel.isPriceAlertToggled.observe(activity, priceAlertToggledObserver)
            val vestigoInfo = VestigoActivityInfo(TrackingCategory.FLIGHTS.trackingName, "results", "pricepredict", null, false)
            binding.priceAlertToggle.setOnClickListener {
                // The item is read when the click happens, so a recycled holder reports the
                // position of its current item; a click with no bound item does nothing.
                val item = item
                if (item == null) return@setOnClickListener
                val itemPosition = item.position
                // Tracking and the create-or-delete choice both use the checked state as read
                // while handling this click.
                vestigoPriceAlertTracker.trackPriceAlertToggled(vestigoInfo, binding.priceAlertToggle.isChecked)
                if (binding.priceAlertToggle.isChecked) {
                    viewModel.dispatchPriceAlertEvent(InlinePriceAlertAction.InlinePriceAlertCreateEvent(itemPosition))
                } else {
                    viewModel.dispatchPriceAlertEvent(InlinePriceAlertAction.InlinePriceAlertDeleteEvent(itemPosition))
                }
            }
        }
        binding.prediction.setText(prediction.adviceId)
        binding.predictionIcon.setImageResource(if (prediction === PredictionType.BUY) R.drawable.ic_buy else R.drawable.ic_wait)
        binding.infoIcon.setOnClickListener {
            tracker.trackPricePredictionPopup()
            // This cast needs the row's context to be an AppCompatActivity so its fragment manager
            // can host the sheet.
            PricePredictionInfoBottomSheetDialog.show(predictionTextId, (itemView.context as AppCompatActivity).supportFragmentManager)
            StreamingTracking.onPricePredictorClick()
        }
    }
}
