/*
 * Renders the inline price-alert prompt. bind fills the description with origin and destination
 * and picks the illustration colour from the build flag, while the constructor wires the button
 * once. A tap reads the currently bound item, records the click and dispatches a create event
 * carrying that item's position. bind never touches the button's enabled state. Instead, a Boolean
 * observer, registered on attach and removed on detach, disables the button and swaps in an
 * outlined drawable when the alert is toggled or when isGatePriceAlerts is false.
 */
package com.pelratra.android.streamingsearch.results.list.flight.adapter.viewholders

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.android.material.shape.MaterialShapeDrawable
import com.pelratra.android.AppResources
import com.pelratra.android.core.toolkit.text.makeSubstringBold
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.AdapterItemViewHolder
import com.pelratra.android.databinding.PriceAlertBinding
import com.pelratra.android.search.common.inlinepricealertbanner.InlinePriceAlertAction
import com.pelratra.android.streamingsearch.results.list.flight.FlightSearchResultsActivity
import com.pelratra.android.streamingsearch.results.list.flight.FlightSearchResultsViewModel
import flightlistitems.PriceAlertItem

internal class PriceAlertViewHolder(
    itemView: View,
    activity: FlightSearchResultsActivity,
    private val viewModel: FlightSearchResultsViewModel,
) : AdapterItemViewHolder<PriceAlertItem>(itemView) {

    private val binding = PriceAlertBinding.bind(itemView)

    init {
        binding.setupPriceAlert.setOnClickListener {
            // If no item has been bound yet, the tap is ignored and nothing is tracked or
            // dispatched.
            val data = item ?: return@setOnClickListener
            val position = data.position
            viewModel.trackPriceCheckSetPriceAlertClicked()
            // The event uses the item's own position field, not the adapter position of this
            // holder.
            viewModel.dispatchPriceAlertEvent(InlinePriceAlertAction.InlinePriceAlertCreateEvent(position))
        }
        // Observed with the activity as owner only while the row is attached to the window, so a
        // detached or discarded row stops receiving updates.
        val toggleObserver = Observer<Boolean> { alertToggled ->
            if (alertToggled || !viewModel.isGatePriceAlerts) {
                // Either condition disables the button; a false toggle while isGatePriceAlerts is
                // true leaves the view as it is.
                binding.setupPriceAlert.isEnabled = false
                binding.setupPriceAlert.background = createShapeDrawable()
            }
        }
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                viewModel.isPriceAlertToggled.observe(activity, toggleObserver)
            }

            override fun onViewDetachedFromWindow(v: View) {
                // This pairs with the registration above, so while detached the view model's value
                // no longer holds the observer and, through it, this binding.
                viewModel.isPriceAlertToggled.removeObserver(toggleObserver)
            }
        })
    }

    override fun bind(data: PriceAlertItem) {
        with (binding) {
            // The string resource takes origin and then destination as its two format arguments,
            // and the result is post-processed by makeSubstringBold.
            description.text = itemView.resources.getString(
                AppResources.StringResources.PRICE_CHECK_PRICE_ALERT_DESCRIPTION,
                data.origin,
                data.destination,
            ).makeSubstringBold()
            illustration.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    when {
                        // When the isMomondo flag is set the brand illustration colour is used;
                        // every other build falls back to the base colour.
                        viewModel.buildConfigHelper.isMomondo -> AppResources.ColorResources.illustration_base_brand_g
                        else -> AppResources.ColorResources.illustration_base_4_a
                    }
                )
            )
        }
    }

    /**
     * Builds a transparent fill with 24 px corners and a 2 px stroke in the inactive foreground
     * colour, so the disabled button shows only an outline.
     */
    private fun createShapeDrawable(): MaterialShapeDrawable {
        val shapeDrawable = MaterialShapeDrawable()
        shapeDrawable.fillColor = ColorStateList.valueOf(Color.TRANSPARENT)
        shapeDrawable.strokeWidth = STROKE_WIDTH
        shapeDrawable.shapeAppearanceModel = shapeDrawable.shapeAppearanceModel.withCornerSize(CORNER_SIZE)
        shapeDrawable.setStroke(STROKE_WIDTH, ContextCompat.getColor(itemView.context, AppResources.ColorResources.foreground_neutral_inactive))
        return shapeDrawable
    }

    companion object {
        /**
         * These are raw pixel values passed straight to the drawable, with no density scaling.
         */
        const val CORNER_SIZE = 24F
        const val STROKE_WIDTH = 2F
    }
}
