/*
 * The delegate feeds its base class the passengers and bags ranges under the "capacity" key and
 * title, resetting through the fragment's resetCapacityFilterState, while CarCapacityFilter
 * decides from the source's filter data whether the section shows at all.
 */
package carcapacity

import androidx.fragment.app.FragmentActivity
import com.pelratra.android.R
import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.streamingsearch.results.filters.car.CarExposedFilterDelegate
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterDataSource
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterRange
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersNavigationFragment
import com.pelratra.android.streamingsearch.results.filters.car.capacity.CarCapacityExposedFilterLayout

/** Shows the passengers and bags ranges in their section. */
class CarCapacityExposedFilterDelegate(activity: FragmentActivity, fragment: CarFiltersNavigationFragment, layout: CarCapacityExposedFilterLayout) :
    CarExposedFilterDelegate(activity, layout, "capacity", R.string.CAR_FILTERS_CAPACITY, fragment::resetCapacityFilterState) {
    /**
     * Any range returned as null is dropped, so with no bag data only passengers show.
     */
    override fun ranges(data: CarFilterData): List<CarFilterRange> =
        listOfNotNull(range(data.passengers, R.string.CAR_FILTERS_PASSENGERS), range(data.bags, R.string.CAR_FILTERS_BAGS))

    fun didCapacityChange(): Boolean = didFilterChange()
}

/** The passengers and bags filter of the car filters screen: shown while either spans more than one value. */
class CarCapacityFilter(private val source: CarFilterDataSource?) {
    /**
     * False with no source or no filter data; for example passengers 2 to 5 makes it true, while
     * passengers 4 to 4 and no bags leave it false.
     */
    val isVisible: Boolean
        get() = source?.filterData?.let { data -> listOfNotNull(data.passengers, data.bags).any { it.maximum > it.minimum } } == true
}
