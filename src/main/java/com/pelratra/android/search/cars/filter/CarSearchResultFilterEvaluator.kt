package com.pelratra.android.search.cars.filter

import com.pelratra.android.search.cars.data.model.CarSearchResult
import com.pelratra.android.search.filters.model.StreamingFilterData

/**
 * Tells which car results the filters show by default: a result whose agency the user left out
 * of the agency filter is hidden, the others are shown.
 */
class CarSearchResultFilterEvaluator : CarFilterEvaluator<CarSearchResult> {

    override fun showsByDefault(viewState: StreamingFilterData, carSearchResult: CarSearchResult): Boolean {
        val agencies = (viewState as? CarFilterData)?.agency ?: return true
        val agencyCode = carSearchResult.agency?.agencyCode ?: return true
        return agencies.none { it.value == agencyCode && it.isActive && !it.isSelected }
    }
}
