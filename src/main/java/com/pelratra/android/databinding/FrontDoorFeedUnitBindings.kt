package com.pelratra.android.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AnyAdapter
import com.pelratra.android.frontdoor.ItemsMapper
import com.pelratra.android.frontdoor.explore.ExploreDiscoveryCard
import com.pelratra.android.frontdoor.explore.ExploreDiscoveryViewModel
import com.pelratra.android.frontdoor.trips.FrontDoorTripsViewModel

/**
 * Binding of front_door_explore_discovery: the bound [ExploreDiscoveryViewModel]'s cards in its
 * carousel, following them while bound.
 */
class FrontDoorExploreDiscoveryBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
) : ViewDataBinding(bindingComponent, root, 1) {

    private val adapter = AnyAdapter<AdapterItem>(ItemsMapper)
    private var viewModel: ExploreDiscoveryViewModel? = null
    private var dirty = true

    init {
        root.tag = null
        setRootTag(root)
        root.findViewById<RecyclerView>(R.id.exploreCarousel).adapter = adapter
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != com.pelratra.android.BR.viewModel) return false
        viewModel = variable as ExploreDiscoveryViewModel?
        updateLiveDataRegistration(0, viewModel?.cards)
        invalidateAll()
        return true
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun executeBindings() {
        dirty = false
        adapter.setLifecycleOwner(lifecycleOwner)
        adapter.updateItems(viewModel?.cards?.value.orEmpty(), withoutAnimation = true)
    }
}

/** Binding of explore_discovery_card_adapter_item: the bound card's title over its placeholder picture; a tap opens it. */
class ExploreDiscoveryCardAdapterItemBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
) : ViewDataBinding(bindingComponent, root, 0) {

    private var card: ExploreDiscoveryCard? = null
    private var dirty = true

    init {
        root.tag = null
        setRootTag(root)
        root.setOnClickListener { card?.onItemClicked(it) }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != com.pelratra.android.BR.viewModel) return false
        card = variable as ExploreDiscoveryCard?
        invalidateAll()
        return true
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        dirty = false
        root.findViewById<TextView>(R.id.title).text = card?.title
        card?.let { root.findViewById<ImageView>(R.id.image).setImageResource(it.errorImageRes) }
    }
}

/** Binding of front_door_trips: the bound unit's next trip by name, following it while bound. */
class FrontDoorTripsBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
) : ViewDataBinding(bindingComponent, root, 1) {

    private var viewModel: FrontDoorTripsViewModel? = null
    private var dirty = true

    init {
        root.tag = null
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != com.pelratra.android.BR.viewModel) return false
        viewModel = variable as FrontDoorTripsViewModel?
        updateLiveDataRegistration(0, viewModel?.nextTripName)
        invalidateAll()
        return true
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun executeBindings() {
        dirty = false
        root.findViewById<TextView>(R.id.tripName).text = viewModel?.nextTripName?.value
    }
}
