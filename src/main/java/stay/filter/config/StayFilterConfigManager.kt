/*
 * Routes reads and writes of stay filter configs to one accessor per filter kind. A read picks the
 * accessor by filter type and has it build a config from the search data and the current filter
 * data. A write picks the accessor by the config's runtime class and has it apply the config to
 * the filter data. Filter types outside the six mapped ones read as null, and configs of other
 * classes are ignored on write.
 */
package stay.filter.config

import com.pelratra.android.search.hotels.filters.StayFilterType
import com.pelratra.android.search.hotels.filters.config.accessor.AmbienceAccessor
import com.pelratra.android.search.hotels.filters.config.accessor.AmenitiesAccessor
import com.pelratra.android.search.hotels.filters.config.accessor.SitesAccessor
import com.pelratra.android.search.hotels.filters.config.accessor.CitiesAccessor
import com.pelratra.android.search.hotels.filters.config.accessor.FreebiesAccessor
import com.pelratra.android.search.hotels.filters.config.accessor.NeighborhoodsAccessor
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.HotelSearchData

class StayFilterConfigManager internal constructor(
    private val freebiesAccessor: FreebiesAccessor,
    private val citiesAccessor: CitiesAccessor,
    private val neighborhoodsAccessor: NeighborhoodsAccessor,
    private val amenitiesAccessor: AmenitiesAccessor,
    private val bookingSitesAccessor: SitesAccessor,
    private val styleAccessor: AmbienceAccessor
) {

    /**
     * Returns null for an unmapped type without touching either data argument; otherwise it
     * returns whatever the chosen accessor's get produces.
     */
    fun get(
        stayFilter: StayFilterType,
        hotelSearchData: HotelSearchData,
        filterData: HotelFilterData
    ): FilterConfig? {
        // The safe call after this when skips get entirely when the else branch gives null, for
        // example for any type not listed below.
        return when (stayFilter) {
            StayFilterType.FREEBIES -> freebiesAccessor
            StayFilterType.CITIES -> citiesAccessor
            StayFilterType.NEIGHBORHOODS -> neighborhoodsAccessor
            StayFilterType.AMENITIES -> amenitiesAccessor
            StayFilterType.BOOKING_PROVIDERS -> bookingSitesAccessor
            StayFilterType.STYLE -> styleAccessor
            else -> null
        }?.get(hotelSearchData, filterData)
    }

    /**
     * Dispatch is by the config's runtime class, not by a filter type, so the caller does not have
     * to pass the kind separately.
     */
    fun set(filterConfig: FilterConfig, filterData: HotelFilterData) {
        // This when has no else, so a FilterConfig of any other class matches no branch and the
        // call returns without changing filterData.
        when (filterConfig) {
            is FreebiesStayFilterConfig -> freebiesAccessor.set(filterConfig, filterData)
            is CitiesStayFilterConfig -> citiesAccessor.set(filterConfig, filterData)
            is NeighborhoodsStayFilterConfig -> neighborhoodsAccessor.set(filterConfig, filterData)
            is AmenitiesStayFilterConfig -> amenitiesAccessor.set(filterConfig, filterData)
            is BookingSitesFilterConfig -> bookingSitesAccessor.set(filterConfig, filterData)
            is StyleFilterConfig -> styleAccessor.set(filterConfig, filterData)
        }
    }
}
