/*
 * Turns the stay search stream into sort UI state and applies sort changes. sortState maps each
 * searchFlow value, on the IO dispatcher, to the selected option, the offered options and two
 * availability flags. getCheapestResultForSort formats the cheapest stored price for one sort
 * option. setSort logs the change, passes the option to the search controller, then records it
 * with the current search id.
 */
package app.hotels.sort

import android.app.Application
import app.analytics.events.FilterGaTracker
import settings.ApplicationSettings
import vestigo.SearchTracker
import com.pelratra.android.search.hotels.StaySearchResultsRepository
import com.pelratra.android.search.hotels.model.HotelPriceOption
import com.pelratra.android.search.hotels.model.HotelSearchData
import com.pelratra.android.search.hotels.model.HotelSortOption
import com.pelratra.android.search.hotels.service.HotelSearchController
import com.pelratra.core.coroutines.CoroutineDispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

internal class StaySortRepository(
    private val staySearchResultsRepository: StaySearchResultsRepository,
    private val hotelSearchController: HotelSearchController,
    private val vestigoSearchTracker: SearchTracker,
    private val applicationSettings: ApplicationSettings,
    private val application: Application,
    private val tracker: FilterGaTracker,
    dispatchers: CoroutineDispatchers,
) {

    /**
     * A null search value gives DEALS selected, every option offered, sorting unavailable and
     * stars allowed.
     */
    val sortState: Flow<StaySortState> = staySearchResultsRepository.searchFlow
        .map { value ->
            val locationType = value?.locationType
            // The closest sort is not offered for region or country searches
            val availableSortTypes = if (locationType?.isRegionOrCountry() == true) {
                HotelSortOption.entries - HotelSortOption.CLOSEST
            } else {
                HotelSortOption.entries
            }
            val sort = value?.sort ?: HotelSortOption.DEALS
            val visibleResultCount = value?.visibleResultsCount ?: 0
            // Sorting is enabled only with at least one visible result, so a zero or missing count
            // disables it.
            val isSortingAvailable = visibleResultCount > 0
            val isStarsProhibited = value?.isStarsProhibited ?: false
            StaySortState(
                sort,
                availableSortTypes,
                isSortingAvailable,
                isStarsProhibited,
            )
        }
        .flowOn(dispatchers.io)

    fun getCheapestResultForSort(searchData: HotelSearchData?, hotelSort: HotelSortOption): String? {
        // Enum valueOf throws IllegalArgumentException if the stored setting matches no
        // HotelPriceOption name.
        val priceOption = HotelPriceOption.valueOf(applicationSettings.selectedHotelsPriceOption)
        // Yields null when search data is null or holds no cheapest result for this sort;
        // otherwise the price is built from the response's room and night counts, then rounded and
        // formatted in the search currency.
        return searchData
            ?.cheapestResultsPerSort?.get(hotelSort)
            ?.generatePrice(searchData.responseNumRooms, searchData.responseNumNights)
            ?.let { price -> priceOption.getRoundedDisplayPrice(application, price, searchData.currencyCode) }
    }

    fun setSort(sort: HotelSortOption) {
        tracker.trackHotelEvent("sort-changed", sort.trackingLabel)
        hotelSearchController.setSort(sort)
        // The search id comes from the current search data and is null when there is none.
        vestigoSearchTracker.trackHotelsResultsPageSortingChangeEvent(
            staySearchResultsRepository.searchData?.searchId,
            sort.vestigoEventObject,
            sort.vestigoEventValue,
        )
    }
}
