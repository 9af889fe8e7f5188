package search.cars.results

import com.pelratra.android.search.cars.data.iris.FilterData
import com.pelratra.android.search.cars.filter.CarFilterData

/**
 * Carries the user's car filter choices (the V8 filter data the filter screens edit) onto an Iris
 * response's filters, which the results are evaluated against.
 */
class CarFilterMapper {

    fun mergeV8ToIris(irisFilterData: FilterData, filterData: CarFilterData?): FilterData {
        val chosen = filterData?.carClass.orEmpty().associate { it.value to it.isSelected }
        irisFilterData.carClass?.items?.forEach { item ->
            chosen[item.id]?.let { item.isSelected = it }
        }
        return irisFilterData
    }
}
