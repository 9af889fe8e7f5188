/*
 * Shows the car type list (carClass of the filter data) in three places: an exposed section, the
 * row's list filter and its own screen, which is tracked as "car-type". The section's delegate
 * saves its starting choices under the key "carClass" and resets through the navigation fragment.
 * All three read the same OptionFilter objects, so a choice changed in one is what the others
 * read.
 */
package com.pelratra.android.streamingsearch.results.filters.car.carclass

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.R
import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.streamingsearch.results.filters.car.CarExposedFilterDelegate
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterChoice
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterDataSource
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterHost
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterSectionLayout
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersNavigationFragment
import com.pelratra.android.streamingsearch.results.filters.car.CarOptionsFilter
import com.pelratra.android.streamingsearch.results.filters.car.CarOptionsFilterFragment

/** The car type section of the car filters screen. */
class CarClassExposedFilterLayout(context: Context, attrs: AttributeSet?) : CarFilterSectionLayout(context, attrs)

/** Shows the car types in their section; its reset is the screen's. */
class CarClassExposedFilterDelegate(activity: FragmentActivity, fragment: CarFiltersNavigationFragment, layout: CarClassExposedFilterLayout) :
    CarExposedFilterDelegate(activity, layout, "carClass", R.string.CAR_FILTERS_CAR_CLASS, fragment::resetCarClassFilterState) {
    /**
     * The section shows only the active car types, each as a switch that selects or deselects its
     * OptionFilter and filters the results again.
     */
    override fun choices(data: CarFilterData): List<CarFilterChoice> = options(data.carClass)
}

/** The car type filter of the car filters screen. */
class CarClassFilter(source: CarFilterDataSource?, resources: Resources) : CarOptionsFilter(source, resources, { it.carClass })

/** The car type filter's own screen. */
class CarClassFilterFragment : CarOptionsFilterFragment(R.string.CAR_FILTERS_CAR_CLASS, "car-type") {
    // The same list the section shows, built for the host that the car type screen passes in.
    override fun choices(data: CarFilterData, host: CarFilterHost): List<CarFilterChoice> = options(data.carClass, host)
}
