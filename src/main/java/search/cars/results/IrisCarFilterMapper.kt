package search.cars.results

import com.pelratra.android.search.cars.data.iris.IrisCarPollResponse
import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.streamingsearch.model.car.CarFilterDataImpl

/** Makes the car filter data that the filter screens edit from an Iris car poll response's filters. */
class IrisCarFilterMapper {

    fun mapIrisToV8(response: IrisCarPollResponse?): CarFilterData? {
        val filterData = response?.filterData ?: return null
        return CarFilterDataImpl(
            filterData.carClass?.items?.map { OptionFilter(it.id, it.label, it.isSelected, null) },
        )
    }
}
