package searchformatting

import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams

/**
 * Titles of search results screens.
 */
class SearchFormatter {

    /** "Pick-up place" for a round trip, "Pick-up place – Drop-off place" for a one-way rental. */
    fun formatCarSearchTitle(pickup: CarSearchLocationParams, dropoff: CarSearchLocationParams): String {
        val pickupName = pickup.cheddarSearchFormName.orEmpty()
        return if (pickup == dropoff) pickupName else "$pickupName – ${dropoff.cheddarSearchFormName.orEmpty()}"
    }
}
