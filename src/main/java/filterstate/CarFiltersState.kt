package filterstate

import android.content.res.Resources
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterDataSource
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterUtils

/**
 * Whether any car filter of [source] is changed from its default.
 */
class CarFiltersState(private val source: CarFilterDataSource, private val resources: Resources) {

    fun isActive(): Boolean = CarFilterUtils().getActiveFiltersCount(source, resources, null) > 0
}
