/*
 * Feeds the recent searches unit from its view model's LiveData. setViewModel registers the items
 * and visibility LiveData under field ids 0 and 1. Each change of either one, and each new view
 * model, sets dirty and asks for a rebind. executeBindings then passes the current items to the
 * single AnyAdapter and shows or hides the root. The dirty flag is read and written under the
 * binding's own lock.
 */
package com.pelratra.android.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AnyAdapter
import com.pelratra.android.frontdoor.ItemsMapper
import com.pelratra.android.frontdoor.recentsearches.RecentSearchesViewModel

/**
 * Binding of front_door_recent_searches: the bound [RecentSearchesViewModel]'s searches of the
 * selected vertical as cards in its grid, and its see-all action; the unit hides with no search, its row without height.
 */
class FrontDoorRecentSearchesBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
) : ViewDataBinding(bindingComponent, root, 2) {

    private val list = root.findViewById<RecyclerView>(R.id.recentSearchesList)
    private val seeAll = root.findViewById<TextView>(R.id.seeAll)
    private val adapter = AnyAdapter(ItemsMapper)
    private var viewModel: RecentSearchesViewModel? = null
    private var dirty = false

    init {
        root.tag = null
        setRootTag(root)
        // The adapter is attached once here and reused; later item lists are passed to it through
        // updateItems instead of a new adapter.
        list.adapter = adapter
        invalidateAll()
    }

    fun setViewModel(viewModel: RecentSearchesViewModel?) {
        this.viewModel = viewModel
        // Each view model brings its own layout manager, replacing the old one; a null view model
        // leaves the list without one.
        list.layoutManager = viewModel?.layoutManager()
        // The listener captures this view model, so with a null one, taps on see-all do nothing.
        seeAll.setOnClickListener { viewModel?.onSeeAllClicked() }
        updateLiveDataRegistration(ITEMS_FIELD, viewModel?.currentVerticalItems)
        updateLiveDataRegistration(VISIBILITY_FIELD, viewModel?.viewModelVisibility)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != com.pelratra.android.BR.viewModel) return false
        setViewModel(variable as RecentSearchesViewModel?)
        return true
    }

    override fun invalidateAll() {
        synchronized(this) { dirty = true }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirty }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        synchronized(this) { dirty = true }
        return true
    }

    override fun executeBindings() {
        // Cleared before the values are read, so a LiveData change that arrives during the bind
        // marks the binding dirty again.
        synchronized(this) { dirty = false }
        adapter.setLifecycleOwner(lifecycleOwner)
        adapter.updateItems(viewModel?.currentVerticalItems?.value.orEmpty(), withoutAnimation = true)
        // A null or false visibility value both count as hidden; only true shows the row.
        root.showAsFeedRow(viewModel?.viewModelVisibility?.value == true)
    }

    private companion object {
        const val ITEMS_FIELD = 0
        const val VISIBILITY_FIELD = 1
    }
}
