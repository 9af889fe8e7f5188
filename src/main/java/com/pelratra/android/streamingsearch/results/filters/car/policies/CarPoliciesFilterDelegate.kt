/*
 * Shows the rental policies list (policies of the filter data) as an exposed section of the car
 * filters screen. Its delegate keeps the choices the section had when the screen opened under the
 * key "policies", so they survive recreation. Its reset is the navigation fragment's
 * resetPoliciesFilterState.
 */
package com.pelratra.android.streamingsearch.results.filters.car.policies

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.R
import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.streamingsearch.results.filters.car.CarExposedFilterDelegate
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterChoice
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterSectionLayout
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersNavigationFragment

/** The rental policies section of the car filters screen. */
class CarPoliciesFilterLayout(context: Context, attrs: AttributeSet?) : CarFilterSectionLayout(context, attrs)

/** Shows the rental policies (free cancellation, fuel...) in their section. */
class CarPoliciesFilterDelegate(activity: FragmentActivity, fragment: CarFiltersNavigationFragment, layout: CarPoliciesFilterLayout) :
    CarExposedFilterDelegate(activity, layout, "policies", R.string.CAR_FILTERS_POLICIES, fragment::resetPoliciesFilterState) {
    /**
     * Deselected policies stay in the list, unchecked; only inactive ones are left out.
     */
    override fun choices(data: CarFilterData): List<CarFilterChoice> = options(data.policies)
}
