package com.pelratra.android.streamingsearch.results.filters

import android.view.Menu
import com.pelratra.android.R

/** The options menu of a filters screen. */
object OnValueChangeFunction {

    /** Offers the menu's reset of all filters only while a filter narrows the results. */
    @JvmStatic
    fun setupNavigationFiltersMenu(menu: Menu, isAnyFilterActive: Boolean) {
        menu.findItem(R.id.resetFilters)?.isVisible = isAnyFilterActive
    }
}
