package app.search.status

import app.search.result.SearchResult
import com.pelratra.android.search.cars.data.iris.network.model.CarLocation
import com.pelratra.android.search.cars.data.iris.network.model.IrisProvider
import com.pelratra.android.search.cars.data.iris.network.model.ListDisplayItem
import carbadges.CarBadgeType
import com.pelratra.android.search.cars.data.model.CarVehicleDetail
import java.math.BigDecimal

/**
 * A car of an Iris car search's results: its id, where it is picked up and dropped off, its price
 * for the whole rental and the ids of its booking options, plus what marks it among the others
 * (opaque agency, first result of a peer-to-peer group, private or mobile rate, a booking option
 * booked in the app), with its booking options' providers and how they are laid out; the car, its
 * agency's name, its fuel policy and badges.
 */
data class CarResult(
    override val resultId: String?,
    val carPickupLocation: CarLocation?,
    val carDropOffLocation: CarLocation?,
    val totalPrice: BigDecimal? = null,
    val bookingIds: List<String> = emptyList(),
    val isOpaque: Boolean = false,
    val isFirstP2P: Boolean = true,
    val isPrivateRate: Boolean = false,
    val isMobileRate: Boolean = false,
    val hasWhiskyBookingOption: Boolean = false,
    val providers: List<IrisProvider>? = null,
    val providerDisplays: List<List<ListDisplayItem>>? = null,
    val vehicleDetail: CarVehicleDetail? = null,
    val agencyName: String? = null,
    val fuelPolicyName: String? = null,
    val badges: List<CarBadgeType> = emptyList(),
) : SearchResult {
    override val isAd: Boolean
        get() = false

    val providerCount: Int
        get() = bookingIds.size
}
