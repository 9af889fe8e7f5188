/*
 * A placeholder feed item that stands for a unit while its content loads: it shows the loading
 * layout and compares with other items by unit id.
 */
package com.pelratra.android.dynamicunits.viewmodels

import com.pelratra.android.BR
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import dynamicunitsdata.DynamicUnitData
import dynamicunitsdata.DynamicUnitSource

/**
 * Holds a unit's place in the feed while its content is polled from [source].
 */
class LoadingDynamicUnitViewModel(
    val id: String,
    source: DynamicUnitSource,
) : DynamicUnitViewModel {

    override val data = DynamicUnitData(unitId = id, source = source)

    override val bindingGenerator: AdapterItem.BindingGenerator
        get() = AdapterItem.BindingGenerator(R.layout.front_door_loading_unit, BR.viewModel)

    /**
     * Any unit view model with the same unit id counts as the same item, so a diff using this
     * pairs the loaded unit with the placeholder.
     */
    override fun isItemTheSame(other: Any): Boolean =
        other is DynamicUnitViewModel && other.data.unitId == id

    /**
     * Contents match only another placeholder with the same id, so a loaded unit with that id
     * counts as changed.
     */
    override fun isContentTheSame(other: Any): Boolean =
        other is LoadingDynamicUnitViewModel && other.id == id
}
