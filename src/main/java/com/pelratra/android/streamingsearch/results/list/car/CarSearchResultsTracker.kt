/*
 * Sends car results-page analytics: inline price-alert toggles and snapshots of the visible
 * results list. Toggles map the UI TrackingPosition to a BannerPlacement and tag the event with
 * the cars category name. Snapshots hand the adapter, layout manager and wrapped search state to
 * the shared snapshot tracker, together with a mapper that turns each car row into a SearchResult.
 */
package com.pelratra.android.streamingsearch.results.list.car

import pricealert.BannerPlacement
import pricealert.InlinePriceAlertBannerTracker
import snapshot.SearchResult
import snapshot.SearchResultsSnapshotTracker
import snapshot.SearchResultsSnapshotType
import searchresults.SearchResultItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelratra.android.common.data.tracking.TrackingCategory
import com.pelratra.android.common.data.tracking.TrackingPosition
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.ItemAdapter
import com.pelratra.android.search.cars.data.model.CarSearchResult
import com.pelratra.android.streamingsearch.service.car.CarSearchStateAdapter
import carsearch.CarSearchState

class CarSearchResultsTracker(
    private val vestigoInlinePriceAlertBannerTracker: InlinePriceAlertBannerTracker,
    private val searchResultsSnapshotTracker: SearchResultsSnapshotTracker,
) {

    /**
     * Passed as the per-row mapper for snapshots; require throws IllegalArgumentException for any
     * item that is not a CarSearchResult, so only car rows may reach it.
     */
    private fun mapSearchResult(item: SearchResultItem): SearchResult {
        require(item is CarSearchResult)
        return with(item) {
            SearchResult(
                resultId,
                topProviderName,
                totalPrice,
                topProviderBookingId,
                topProviderPaymentType?.name,
            )
        }
    }

    fun trackInlinePriceAlertToggleOff(position: TrackingPosition) {
        vestigoInlinePriceAlertBannerTracker.trackInlinePriceAlertToggledOff(
            when (position) {
                TrackingPosition.HEADER -> BannerPlacement.HEADER
                TrackingPosition.INLINE -> BannerPlacement.INLINE
            },
            TrackingCategory.CARS.trackingName,
        )
    }

    fun trackInlinePriceAlertToggleOn(position: TrackingPosition) {
        vestigoInlinePriceAlertBannerTracker.trackInlinePriceAlertToggledOn(
            when (position) {
                TrackingPosition.HEADER -> BannerPlacement.HEADER
                TrackingPosition.INLINE -> BannerPlacement.INLINE
            },
            TrackingCategory.CARS.trackingName,
        )
    }

    fun trackResultsSnapshot(adapter: ItemAdapter<*>?, layoutManager: LinearLayoutManager?, searchState: CarSearchState) {
        // Adapter and layout manager may be null and are passed on unchanged; the search state is
        // wrapped in CarSearchStateAdapter for the shared tracker.
        searchResultsSnapshotTracker.trackResultsSnapshot(
            adapter,
            layoutManager,
            CarSearchStateAdapter(searchState),
            SearchResultsSnapshotType.CARS,
            ::mapSearchResult,
        )
    }
}
