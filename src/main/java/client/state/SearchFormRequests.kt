/*
 * Data classes that hold what each search form last contained, for cars, flights, stays and
 * packages. Gson writes them out under the key names in their @SerializedName annotations, and
 * SearchFormsRequest carries one of each as an optional field of the feed request. The location
 * and date fields are nullable, so a form that is only partly filled still serializes, and by
 * default Gson leaves out the key of any null field. Every form also carries a priceType string.
 */
package client.state

import com.google.gson.annotations.SerializedName
import searchparams.CabinClassParam
import searchparams.PassengerTypeParam
import searchparams.SearchLocationParam
import java.time.LocalDate

/** The car search form's stored state. */
data class CarsSearchFormRequest(
    @SerializedName("pickup") val pickup: SearchLocationParam?,
    @SerializedName("dropoff") val dropoff: SearchLocationParam?,
    @SerializedName("pickupDate") val pickupDate: LocalDate?,
    @SerializedName("pickupHour") val pickupHour: Int?,
    @SerializedName("dropoffDate") val dropoffDate: LocalDate?,
    @SerializedName("dropoffHour") val dropoffHour: Int?,
    @SerializedName("driverAge") val driverAge: Int?,
    @SerializedName("priceType") val priceType: String,
)

/** The flight search form's stored state: its legs, travelers, cabin, bags and stops. */
data class FlightSearchFormRequest(
    @SerializedName("legs") val legs: List<FlightLegParam>,
    @SerializedName("travellers") val travellers: List<PassengerTypeParam>,
    @SerializedName("cabinClass") val cabinClass: CabinClassParam?,
    @SerializedName("bagsChecked") val bagsChecked: Int,
    @SerializedName("bagsCarry") val bagsCarry: Int,
    @SerializedName("stops") val stops: StopsPreference,
    @SerializedName("priceType") val priceType: String,
) {
    /**
     * One leg of the flight form, in the order of the legs list. Its origin, destination, date and
     * flex days may each be null, and Gson then leaves that key out of the leg.
     */
    data class FlightLegParam(
        @SerializedName("originToken") val originToken: SearchLocationParam?,
        @SerializedName("destinationToken") val destinationToken: SearchLocationParam?,
        @SerializedName("departureDate") val departureDate: LocalDate?,
        @SerializedName("flexDays") val flexDays: String?,
    )

    enum class StopsPreference { NONSTOP, UP_TO_ONE_STOP }
}

/** The stays search form's stored state. */
data class HotelsSearchFormRequest(
    @SerializedName("location") val location: SearchLocationParam?,
    @SerializedName("checkin") val checkin: LocalDate?,
    @SerializedName("checkout") val checkout: LocalDate?,
    @SerializedName("rooms") val rooms: Int,
    @SerializedName("adults") val adults: Int,
    @SerializedName("children") val children: Int,
    @SerializedName("childAges") val childAges: List<Int>,
    @SerializedName("priceType") val priceType: String,
)

/** The package search form's stored state. */
data class PackagesSearchFormRequest(
    @SerializedName("origin") val origin: SearchLocationParam?,
    @SerializedName("destination") val destination: SearchLocationParam?,
    @SerializedName("startDate") val startDate: LocalDate?,
    @SerializedName("endDate") val endDate: LocalDate?,
    @SerializedName("days") val days: Int?,
    @SerializedName("flex") val flex: String?,
    @SerializedName("adults") val adults: Int,
    @SerializedName("children") val children: Int,
    @SerializedName("childAges") val childAges: List<Int>,
    @SerializedName("priceType") val priceType: String,
)
