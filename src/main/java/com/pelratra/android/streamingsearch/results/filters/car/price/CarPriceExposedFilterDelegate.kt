/*
 * Shows the price range as a slider section and decides whether the price row is shown. The
 * delegate offers no switches, only one range built from prices and labelled with the section's
 * own title. Its starting range is saved under the key "price", and didPricesChange compares the
 * current user-selected bounds with it.
 */
package com.pelratra.android.streamingsearch.results.filters.car.price

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.R
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.streamingsearch.results.filters.car.CarExposedFilterDelegate
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterDataSource
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterRange
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterSectionLayout
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersNavigationFragment

/** The price section of the car filters screen. */
class CarPriceExposedFilterLayout(context: Context, attrs: AttributeSet?) : CarFilterSectionLayout(context, attrs)

/** Shows the price range in its section. */
class CarPriceExposedFilterDelegate(activity: FragmentActivity, fragment: CarFiltersNavigationFragment, layout: CarPriceExposedFilterLayout) :
    CarExposedFilterDelegate(activity, layout, "price", R.string.CAR_FILTERS_PRICE, fragment::resetPriceFilterState) {
    /**
     * A missing price filter gives an empty list, so the section shows only its title and the
     * reset button.
     */
    override fun ranges(data: CarFilterData): List<CarFilterRange> = listOfNotNull(range(data.prices, R.string.CAR_FILTERS_PRICE))

    fun didPricesChange(): Boolean = didFilterChange()
}

/** The price filter of the car filters screen: shown while the prices span more than one value. */
class CarPriceFilter(private val source: CarFilterDataSource?, resources: Resources, priceFormatter: PriceFormatter, currencyCode: String?) {
    /**
     * Prices that start and end at 30 give no choice and hide the row, just as the section skips
     * that slider; missing data hides it too.
     */
    val isVisible: Boolean
        get() = source?.filterData?.prices?.let { it.maximum > it.minimum } == true
}
