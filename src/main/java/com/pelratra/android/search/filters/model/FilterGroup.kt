package com.pelratra.android.search.filters.model

/** The options of one list filter taken together. */
class FilterGroup(private val options: List<OptionFilter>) {

    /** Active when some options are shown and others not, that is when the filter narrows the results. */
    val isActive: Boolean
        get() = options.any { it.isSelected } && options.any { !it.isSelected }
}
