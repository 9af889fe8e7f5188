/*
 * Shows the row for trips that failed to load. The root must be a TextView whose text is set once,
 * and bind only routes taps to the bound error item's retry.
 */
package com.pelratra.android.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.pelratra.android.BR
import com.pelratra.android.R
import com.pelratra.android.trips.savetotrips.SaveToTripsViewModel.LoadErrorItem

/** Binding of save_to_trips_select_trip_error_loading_items: the trips couldn't load; a tap tries again. */
internal class SaveToTripsSelectTripErrorLoadingItemsBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewModelBinding<LoadErrorItem>(bindingComponent, root, LoadErrorItem::class.java, BR.model) {

    private val label = root as TextView

    init {
        label.setText(R.string.SAVE_TO_TRIPS_LOADING_TRIPS_FAILED)
        bindRoot(root)
    }

    override fun bind(viewModel: LoadErrorItem?) {
        // Each bind replaces the listener; with a null item, taps do nothing.
        label.setOnClickListener { viewModel?.onRetryClicked() }
    }
}
