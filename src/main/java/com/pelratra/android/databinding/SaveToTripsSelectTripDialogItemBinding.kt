package com.pelratra.android.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.pelratra.android.BR
import com.pelratra.android.trips.savetotrips.SaveToTripsViewModel.TripModel

/**
 * Binding of save_to_trips_select_trip_dialog_item: a trip to save to (or the new trip to create),
 * its subtitle under its title; a tap picks it.
 */
internal class SaveToTripsSelectTripDialogItemBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewModelBinding<TripModel>(bindingComponent, root, TripModel::class.java, BR.model) {

    private val label = root as TextView

    init {
        bindRoot(root)
    }

    override fun bind(viewModel: TripModel?) {
        label.text = listOfNotNull(viewModel?.title, viewModel?.subTitle?.takeIf { viewModel.isSubtitleAvailable }).joinToString("\n")
        label.setOnClickListener { viewModel?.onItemClicked() }
    }
}
