package com.pelratra.android.pricealerts.newpricealerts.models

import android.content.Context
import actions.FragmentActionHandler
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.pricealerts.SavedEventWrapper
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.trips.TripDetailsIntentBuilder
import com.pelratra.android.trips.models.details.events.CarRentalDetails
import com.pelratra.android.trips.models.details.events.EventDetails
import pricealerts.PriceAlertUtils

/**
 * Makes the price alerts list's rows of trips' saved items, with the actions the list's view model
 * sets first: a row opens its trip (through the view-trip action) and switches the price alert that
 * watches the item, if one does.
 */
class SavedEventViewModelFactory(
    private val context: Context,
    private val tripDetailsIntentBuilder: TripDetailsIntentBuilder<*>,
    private val priceAlertUtils: PriceAlertUtils,
) {
    private var viewTripAction: (FragmentActionHandler) -> Unit = {}
    private var toggleAlertAction: (PriceAlert, Boolean) -> Unit = { _, _ -> }
    private var foregroundClickAction: (SavedEventViewModel<*>) -> Unit = {}
    private var deleteClicked: (Int) -> Unit = {}
    private var cancelClicked: (SavedEventViewModel<*>) -> Unit = {}

    fun setViewTripAction(action: (FragmentActionHandler) -> Unit) { viewTripAction = action }

    fun setToggleAlertAction(action: (PriceAlert, Boolean) -> Unit) { toggleAlertAction = action }

    fun setForegroundClickAction(action: (SavedEventViewModel<*>) -> Unit) { foregroundClickAction = action }

    fun setDeleteButtonClicked(action: (Int) -> Unit) { deleteClicked = action }

    fun setCancelButtonClicked(action: (SavedEventViewModel<*>) -> Unit) { cancelClicked = action }

    /** The row of the saved item, with the alert of [priceAlerts] that watches it. */
    fun mapSavedEventToViewModel(wrapper: SavedEventWrapper<EventDetails>, priceAlerts: List<PriceAlert>): AdapterItem {
        val event = wrapper.event
        val title = (event as? CarRentalDetails)?.let { listOfNotNull(it.agency, it.carClass).joinToString(" · ") }?.takeIf { it.isNotEmpty() }
            ?: context.getString(R.string.SAVE_TO_TRIPS_SAVED_ITEM)
        val viewTrip = FragmentActionHandler { activity, _ ->
            activity.startActivity(tripDetailsIntentBuilder.newIntent(activity, wrapper.encodedTripId, null, false, event.tripEventId.toLong(), null, null, null, false, null, null, false, false, false))
        }
        val openAction = FragmentActionHandler { _, _ -> viewTripAction(viewTrip) }
        return SavedEventViewModel(event, priceAlertUtils.getAlertFor(event, priceAlerts), title, openAction, toggleAlertAction, foregroundClickAction, deleteClicked, cancelClicked)
    }
}
