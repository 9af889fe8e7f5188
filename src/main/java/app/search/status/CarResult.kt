package app.search.status

import app.search.result.SearchResult
import com.pelratra.android.search.cars.data.iris.network.model.CarLocation

/**
 * A car of an Iris car search's results: its id and where it is picked up and dropped off.
 */
data class CarResult(
    override val resultId: String?,
    val carPickupLocation: CarLocation?,
    val carDropOffLocation: CarLocation?,
) : SearchResult {
    override val isAd: Boolean
        get() = false
}
