package com.pelratra.android.databinding

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.BR
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AnyAdapter
import com.pelratra.android.frontdoor.ItemsMapper
import com.pelratra.android.frontdoor.explore.ExploreDiscoveryCard
import com.pelratra.android.frontdoor.explore.ExploreDiscoveryViewModel
import com.pelratra.android.frontdoor.trips.FrontDoorTripsViewModel

/** Shows or hides a unit's row of the feed's list: a hidden row keeps its height unless that is taken away too. */
internal fun View.showAsFeedRow(shown: Boolean) {
    visibility = if (shown) View.VISIBLE else View.GONE
    updateLayoutParams { height = if (shown) ViewGroup.LayoutParams.WRAP_CONTENT else 0 }
}

/**
 * Binding of front_door_explore_discovery: the bound [ExploreDiscoveryViewModel]'s cards in its
 * carousel, following them while bound.
 */
class FrontDoorExploreDiscoveryBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
) : OneVariableBinding<ExploreDiscoveryViewModel>(bindingComponent, root, BR.viewModel) {

    private val adapter = AnyAdapter<AdapterItem>(ItemsMapper)

    init {
        root.tag = null
        root.findViewById<RecyclerView>(R.id.exploreCarousel).adapter = adapter
    }

    override fun observed(variable: ExploreDiscoveryViewModel?) = variable?.cards

    override fun bind(variable: ExploreDiscoveryViewModel?) {
        adapter.setLifecycleOwner(lifecycleOwner)
        adapter.updateItems(variable?.cards?.value.orEmpty(), withoutAnimation = true)
    }
}

/** Binding of explore_discovery_card_adapter_item: the bound card's title over its placeholder picture; a tap opens it. */
class ExploreDiscoveryCardAdapterItemBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
) : OneVariableBinding<ExploreDiscoveryCard>(bindingComponent, root, BR.viewModel) {

    init {
        root.tag = null
        root.setOnClickListener { variable?.onItemClicked(it) }
    }

    override fun bind(variable: ExploreDiscoveryCard?) {
        root.findViewById<TextView>(R.id.title).text = variable?.title
        variable?.let { root.findViewById<ImageView>(R.id.image).setImageResource(it.errorImageRes) }
    }
}

/** Binding of front_door_trips: the bound unit's next trip by name, following it while bound, shown only while there is one; a tap opens it. */
class FrontDoorTripsBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
) : OneVariableBinding<FrontDoorTripsViewModel>(bindingComponent, root, BR.viewModel) {

    init {
        root.tag = null
        root.setOnClickListener { variable?.openNextTrip(it) }
    }

    override fun observed(variable: FrontDoorTripsViewModel?) = variable?.nextTrip

    override fun bind(variable: FrontDoorTripsViewModel?) {
        val trip = variable?.nextTrip?.value
        root.showAsFeedRow(trip != null)
        root.findViewById<TextView>(R.id.tripName).text = trip?.let { it.tripName ?: it.destinationName }
    }
}
