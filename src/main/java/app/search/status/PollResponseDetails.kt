package app.search.status

import com.pelratra.android.core.map.LatLng
import com.pelratra.android.search.cars.data.model.CarAirportCoordinates
import sharing.Shareable

/**
 * What a car poll response tells beside its results: the rental's days, the agencies' logo URLs
 * by agency code, the pick-up airports' coordinates by name, the sharing path, the travel
 * policies applied, the providers' logo URLs by provider code, whether the search is in South
 * Korea and the pick-up city's centre.
 */
class PollResponseDetails(
    val daysCount: Int?,
    val agencyLogos: Map<String, String>,
    val airportCoordinates: Map<String, CarAirportCoordinates>,
    override val sharingPath: String?,
    val appliedTravelPolicies: List<String>,
    val providerLogos: Map<String, String>,
    val isKoreanLocation: Boolean,
    val cityCenter: LatLng?,
    val conversionRates: Map<String, Float> = emptyMap(),
) : Shareable
