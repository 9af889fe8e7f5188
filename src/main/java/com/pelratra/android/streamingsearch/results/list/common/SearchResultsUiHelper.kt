package com.pelratra.android.streamingsearch.results.list.common

import android.view.View
import android.widget.TextView
import carsearch.CarSearchState
import com.pelratra.android.R
import maps.MapAvailability

/**
 * Shared view updates of the results lists: the filters card, the filters button's count and the
 * map toggle.
 */
object SearchResultsUiHelper {

    /** The filters card shows once the search has results to filter. */
    @JvmStatic
    fun updateFiltersCardVisibility(filtersLayout: View?, searchState: CarSearchState?) {
        filtersLayout?.visibility =
            if (searchState != null && searchState.isSearchSafe && searchState.rawResultsCount > 0) View.VISIBLE else View.GONE
    }

    /** Names how many filters are active on the filters button. */
    @JvmStatic
    fun updateFiltersUi(filters: View?, activeFiltersCount: Int) {
        val label = filters?.findViewById<TextView>(R.id.filtersCount) ?: return
        label.visibility = if (activeFiltersCount > 0) View.VISIBLE else View.GONE
        label.text = activeFiltersCount.toString()
    }

    /**
     * The map toggle shows only where a map can be drawn (Google Maps ready, or recoverable, on
     * the device).
     */
    @JvmStatic
    fun updateToggleMapUi(
        toggleMap: View?,
        toggleMapDivider: View?,
        isGoogleMapsReady: Boolean,
        isGoogleMapsRecoverable: Boolean,
        isNaverEnabled: Boolean,
        isNaverReady: Boolean,
        isRoundTrip: Boolean,
        mapAvailability: MapAvailability,
    ) {
        val shown = mapAvailability.isAvailable && (isGoogleMapsReady || isGoogleMapsRecoverable || (isNaverEnabled && isNaverReady))
        toggleMap?.visibility = if (shown) View.VISIBLE else View.GONE
        toggleMapDivider?.visibility = if (shown) View.VISIBLE else View.GONE
    }
}
