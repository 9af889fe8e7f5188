package com.pelratra.android.streamingsearch.results.filters.car.fees

import android.content.res.Resources
import com.pelratra.android.R
import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterChoice
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterDataSource
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterHost
import com.pelratra.android.streamingsearch.results.filters.car.CarOptionsFilterFragment

/** The known fees of a car search's results, each a yes-or-no filter, with the label each gets when it has none. */
private fun fees(data: CarFilterData) = listOf(
    data.afterHoursFee to R.string.CAR_FILTERS_FEE_AFTER_HOURS,
    data.oneWayFee to R.string.CAR_FILTERS_FEE_ONE_WAY,
    data.seniorDriverFee to R.string.CAR_FILTERS_FEE_SENIOR_DRIVER,
    data.youngDriverFee to R.string.CAR_FILTERS_FEE_YOUNG_DRIVER,
)

/** The known fees filter of the car filters screen: shown while any fee is offered, active while any is on. */
class FeesFilter(private val source: CarFilterDataSource?, resources: Resources) {
    private val offered
        get() = source?.filterData?.let(::fees).orEmpty().mapNotNull { it.first }

    val isVisible: Boolean
        get() = offered.isNotEmpty()

    val isActive: Boolean
        get() = offered.any { it.isActive }
}

/** The known fees filter's own screen. */
class FeesFilterFragment : CarOptionsFilterFragment(R.string.CAR_FILTERS_FEES, "known-fees") {
    override fun choices(data: CarFilterData, host: CarFilterHost): List<CarFilterChoice> =
        fees(data).mapNotNull { (fee, label) -> fee?.let { CarFilterChoice.category(it, getString(label), host) } }
}
