/*
 * Builds the travel tools row in code. setViewModel registers the promo's items LiveData as field
 * 0 and requests a rebind; any later change of that LiveData marks the binding dirty through
 * onFieldChange. executeBindings empties the LinearLayout root and adds one TextView per
 * PromoItem, each built by toolView.
 */
package com.pelratra.android.databinding

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.pelratra.android.R
import travelpromos.PromoItem
import travelpromos.TravelToolsPromo

/**
 * Binding of front_door_travel_tools: one picture per tool of the bound [TravelToolsPromo], its word under it, each
 * opening its tool on a tap. The row follows the unit's tool list while bound.
 */
class FrontDoorTravelToolsBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
) : ViewDataBinding(bindingComponent, root, 1) {

    /**
     * The root must be a LinearLayout, or construction fails with a ClassCastException.
     */
    private val row = root as LinearLayout
    private var viewModel: TravelToolsPromo? = null
    private var dirty = false

    init {
        root.tag = null
        setRootTag(root)
        invalidateAll()
    }

    fun setViewModel(viewModel: TravelToolsPromo?) {
        this.viewModel = viewModel
        updateLiveDataRegistration(ITEMS_FIELD, viewModel?.items)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != com.pelratra.android.BR.viewModel) return false
        setViewModel(variable as TravelToolsPromo?)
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
        // Cleared first, so a change that arrives during the rebuild leads to another pass.
        synchronized(this) { dirty = false }
        // Every rebind rebuilds the row from nothing: with three items the row ends with three
        // views, whatever it held before, and a null view model or items value leaves it empty.
        row.removeAllViews()
        viewModel?.items?.value.orEmpty().forEach { row.addView(toolView(it)) }
    }

    private fun toolView(item: PromoItem): View {
        val size = row.resources.getDimensionPixelSize(R.dimen.front_door_travel_tool_size)
        val gap = row.resources.getDimensionPixelSize(R.dimen.gap_x_small)
        return TextView(row.context).apply {
            // Each tool has a fixed width taken from the tool size dimension and is as tall as its
            // content, with a small gap after it in layout direction.
            layoutParams = LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.WRAP_CONTENT).apply { marginEnd = gap }
            gravity = Gravity.CENTER_HORIZONTAL
            // The second relative slot is the top, so the image sits above the text; the same
            // string serves as both the label and the accessibility description.
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, item.imageRes, 0, 0)
            text = item.contentDescription
            contentDescription = item.contentDescription
            setOnClickListener { item.onClick() }
        }
    }

    private companion object {
        const val ITEMS_FIELD = 0
    }
}
