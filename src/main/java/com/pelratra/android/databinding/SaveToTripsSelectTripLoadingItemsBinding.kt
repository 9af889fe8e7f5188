/*
 * Sets the Save to Trips loading row from a SelectTripLoadingItem. The label's text comes from the
 * item's string resource. Its colour comes from the item's theme attribute.
 */
package com.pelratra.android.databinding

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.pelratra.android.BR
import com.pelratra.android.trips.savetotrips.SaveToTripsViewModel.SelectTripLoadingItem

/**
 * Binding of save_to_trips_select_trip_loading_items: the loading label, in the colour its theme
 * attribute gives where the theme sets one.
 */
internal class SaveToTripsSelectTripLoadingItemsBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewModelBinding<SelectTripLoadingItem>(bindingComponent, root, SelectTripLoadingItem::class.java, BR.model) {

    /**
     * The layout's root is itself the label, so the cast fails if that root is not a TextView.
     */
    private val label = root as TextView

    init {
        bindRoot(root)
    }

    override fun bind(viewModel: SelectTripLoadingItem?) {
        // A null item clears the text; otherwise labelText is read as a string resource id.
        label.text = viewModel?.let { label.context.getString(it.labelText) }
        val color = TypedValue()
        // With a null item, or an attribute the theme does not resolve, the colour is left as it
        // was; the true argument makes resolveAttribute follow references.
        if (viewModel != null && label.context.theme.resolveAttribute(viewModel.labelColor, color, true)) label.setTextColor(color.data)
    }
}
