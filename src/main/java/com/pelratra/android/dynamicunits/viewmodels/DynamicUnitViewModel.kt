package com.pelratra.android.dynamicunits.viewmodels

import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import dynamicunitsdata.DynamicUnitData

/**
 * A unit of the front-door feed as the list shows it. [isItemTheSame] tells whether two view
 * models show the same unit, [isContentTheSame] whether they show it alike.
 */
interface DynamicUnitViewModel : AdapterItem {
    val data: DynamicUnitData

    fun isItemTheSame(other: Any): Boolean

    fun isContentTheSame(other: Any): Boolean
}
