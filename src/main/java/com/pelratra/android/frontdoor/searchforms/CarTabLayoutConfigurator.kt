package com.pelratra.android.frontdoor.searchforms

import com.google.android.material.tabs.TabLayout
import com.pelratra.android.R
import com.pelratra.android.streamingsearch.params.SearchPageType

/** Sets up the car search form's tabs, one a [SearchPageType], and tells the form which one the user picks. */
object CarTabLayoutConfigurator {

    @JvmStatic
    fun configureCarTabLayout(tabs: TabLayout, pageType: SearchPageType?, pageChangeListener: PageChangeListener?) {
        if (tabs.tabCount == 0) {
            SearchPageType.values().forEach { type ->
                tabs.addTab(tabs.newTab().setText(if (type.isRoundTrip) R.string.CAR_SEARCH_TAB_SAME_DROPOFF else R.string.CAR_SEARCH_TAB_DIFFERENT_DROPOFF), false)
            }
        }
        // The form's own page type is selected before the listener is set, so showing it tells the form nothing.
        tabs.clearOnTabSelectedListeners()
        pageType?.let { tabs.getTabAt(it.ordinal)?.select() }
        pageChangeListener ?: return
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = pageChangeListener.onPageSelected(SearchPageType.values()[tab.position])
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
    }
}
