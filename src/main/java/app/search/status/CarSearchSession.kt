package app.search.status

import com.pelratra.android.search.cars.data.iris.IrisCarPollResponse
import com.pelratra.android.search.cars.data.iris.IrisPollState
import com.pelratra.android.search.cars.filter.CarFilterData

/**
 * Holds the poll state and the filter data of a car search.
 */
data class CarSearchSession(

    val state: IrisPollState,
    val filterData: CarFilterData?

) {
    val response: IrisCarPollResponse? get() = state.response
    /**
     * Read once at construction, while response rereads state on each access; null whenever
     * response is null.
     */
    val searchId = response?.searchId

    override fun toString() = "IrisCarSearchSession(state=$state, filterData=$filterData)"

}
