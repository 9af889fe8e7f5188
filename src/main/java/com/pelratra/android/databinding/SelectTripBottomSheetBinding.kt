/*
 * Wires the select-trip sheet to a SaveToTripsViewModel by hand. The constructor finds the views
 * and puts an adapter on the items list. Setting viewModel fills the title, sets the close action
 * and observes the items, pushing each list into the adapter. lifecycleOwner must be set before
 * viewModel, since the setter asserts it is non-null.
 */
package com.pelratra.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AnyAdapter
import com.pelratra.android.trips.savetotrips.SaveToTripsViewModel

/**
 * Binding of select_trip_bottom_sheet: the Save to Trips [viewModel]'s title, its close button and
 * its items (the trips to save to, or the loading or error row), shown as they change for the
 * lifecycle owner set before the view model.
 */
class SelectTripBottomSheetBinding(root: View) : ViewDataBinding(null, root, 0) {

    val selectTripTitle: TextView = root.findViewById(R.id.selectTripTitle)
    val selectTripItems: RecyclerView = root.findViewById(R.id.selectTripItems)
    private val selectTripClose: View = root.findViewById(R.id.selectTripClose)
    /**
     * Made once per binding and reused for every items update.
     */
    private val itemsAdapter = AnyAdapter(identityDiff<AdapterItem>())

    init {
        // The adapter is attached before any view model is set, so the list is empty until the
        // first items arrive.
        selectTripItems.adapter = itemsAdapter
        root.tag = null
        setRootTag(root)
    }

    var viewModel: SaveToTripsViewModel? = null
        set(viewModel) {
            // Setting null is ignored: the previous view model, its click listener and its
            // observer stay in place.
            field = viewModel ?: return
            selectTripTitle.text = viewModel.getTitle()
            selectTripClose.setOnClickListener { viewModel.onCloseClicked() }
            // A null items value shows an empty list, and updates are applied without animation.
            viewModel.getItems().observe(lifecycleOwner!!) { itemsAdapter.updateItems(it.orEmpty(), withoutAnimation = true) }
        }

    /**
     * No variable is taken through setVariable; callers set viewModel directly.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun invalidateAll() = Unit

    override fun hasPendingBindings(): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() = Unit

    companion object {
        /**
         * The layout is inflated unattached and added to parent only when attachToParent is true;
         * a null parent with attachToParent true throws on the !!.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            SelectTripBottomSheetBinding(inflater.inflate(R.layout.select_trip_bottom_sheet, parent, false))
                .also { if (attachToParent) parent!!.addView(it.root) }
    }
}
