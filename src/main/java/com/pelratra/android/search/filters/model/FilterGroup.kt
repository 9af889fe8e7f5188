package com.pelratra.android.search.filters.model

/** The options of one list filter: it narrows the results while some, not all, of them are selected. */
class FilterGroup(private val options: List<OptionFilter>?) {

    val isActive: Boolean
        get() = options.orEmpty().any { it.isSelected } && options.orEmpty().any { !it.isSelected }
}
