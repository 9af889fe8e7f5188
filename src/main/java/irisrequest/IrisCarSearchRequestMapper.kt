package irisrequest

import app.search.status.CarPagingConfig
import com.pelratra.android.search.cars.data.iris.network.model.PollRequest
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest

/**
 * Maps a car search request to the body of an Iris car poll: a search's first poll, a result's
 * details, or one page of server-driven results.
 */
interface IrisCarSearchRequestMapper {

    fun map(
        request: StreamingCarSearchRequest,
        searchId: String?,
        resultId: String? = null,
        isDetailsRequest: Boolean = false,
        filterState: String? = null,
    ): PollRequest

    fun mapServerDrivenRequest(
        request: StreamingCarSearchRequest,
        searchId: String? = null,
        resultId: String? = null,
        filterState: String? = null,
        irisCarPagingConfig: CarPagingConfig?,
    ): PollRequest
}
