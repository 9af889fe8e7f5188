/*
 * Describes one selectable title row for a RecyclerView adapter, carrying its selection state,
 * title and padding, and passes clicks on that row to the supplied action.
 */
package com.pelratra.android.frontdoor.searchforms.hotel.parameters

import android.view.View
import com.pelratra.android.AppResources
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem

internal class SelectableTitleItem(
    val isSelected: Boolean,
    val title: CharSequence,
    val padding: Int,
    private val onClickAction: (view: View) -> Unit
) : AdapterItem {
    override val bindingGenerator = AdapterItem.BindingGenerator(
        AppResources.CarsResultsLayouts.front_door_property_type_option,
        29
    )

    fun onItemClicked(view: View) {
        onClickAction.invoke(view)
    }
}
