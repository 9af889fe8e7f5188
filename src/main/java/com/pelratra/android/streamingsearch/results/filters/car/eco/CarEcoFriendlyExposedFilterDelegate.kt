/*
 * Shows the eco-friendly list (ecoFriendly of the filter data) as an exposed section and as a
 * row's list filter. The delegate saves the section's starting choices under the key "ecoFriendly"
 * so the screen can tell whether they changed. Its reset is the navigation fragment's
 * resetEcoFriendlyFilterState.
 */
package com.pelratra.android.streamingsearch.results.filters.car.eco

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.R
import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.streamingsearch.results.filters.car.CarExposedFilterDelegate
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterChoice
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterDataSource
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterSectionLayout
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersNavigationFragment
import com.pelratra.android.streamingsearch.results.filters.car.CarOptionsFilter

/** The eco-friendly section of the car filters screen. */
class CarEcoFriendlyExposedFilterLayout(context: Context, attrs: AttributeSet?) : CarFilterSectionLayout(context, attrs)

/** Shows the eco-friendly options (electric, hybrid...) in their section. */
class CarEcoFriendlyExposedFilterDelegate(activity: FragmentActivity, fragment: CarFiltersNavigationFragment, layout: CarEcoFriendlyExposedFilterLayout) :
    CarExposedFilterDelegate(activity, layout, "ecoFriendly", R.string.CAR_FILTERS_ECO_FRIENDLY, fragment::resetEcoFriendlyFilterState) {
    /**
     * Only active eco-friendly options get a switch, so an empty list leaves just the title and
     * the reset button.
     */
    override fun choices(data: CarFilterData): List<CarFilterChoice> = options(data.ecoFriendly)
}

/** The eco-friendly filter of the car filters screen. */
class CarEcoFriendlyFilter(source: CarFilterDataSource?, resources: Resources) : CarOptionsFilter(source, resources, { it.ecoFriendly })
