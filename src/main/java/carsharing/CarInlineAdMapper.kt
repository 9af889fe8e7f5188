package carsharing

import android.content.res.Resources
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.R
import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.streamingsearch.results.filters.car.CarExposedFilterDelegate
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterChoice
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterDataSource
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersNavigationFragment
import com.pelratra.android.streamingsearch.results.filters.car.sharing.CarSharingFilterLayout

/** Shows the car sharing switch (only car sharing results, or none) in its section. */
class CarInlineAdMapper(activity: FragmentActivity, fragment: CarFiltersNavigationFragment, layout: CarSharingFilterLayout) :
    CarExposedFilterDelegate(activity, layout, "carSharing", R.string.CAR_FILTERS_CAR_SHARING, fragment::resetCarSharingFilterState) {
    override fun choices(data: CarFilterData): List<CarFilterChoice> = category(data.carSharing, R.string.CAR_FILTERS_CAR_SHARING)
}

/** The car sharing filter of the car filters screen: shown while the results hold car sharing offers. */
class CarSharingFilter(private val source: CarFilterDataSource?, resources: Resources) {
    val isVisible: Boolean
        get() = source?.filterData?.carSharing != null
}
