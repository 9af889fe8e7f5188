package client.state

import com.google.gson.annotations.SerializedName

/** The search forms' stored state, per vertical, as the feed request sends it. */
data class SearchFormsRequest(
    @SerializedName("cars") val cars: CarsSearchFormRequest? = null,
    @SerializedName("flights") val flights: FlightSearchFormRequest? = null,
    @SerializedName("hotels") val hotels: HotelsSearchFormRequest? = null,
    @SerializedName("packages") val packages: PackagesSearchFormRequest? = null,
)

/** The price kinds the cross-sell units are to show. */
data class CrossSellSearchFormsRequest(
    @SerializedName("cars") val cars: CrossSellPriceRequest? = null,
    @SerializedName("hotels") val hotels: CrossSellPriceRequest? = null,
)

/** A price kind, such as "total", as the feed request sends it. */
data class CrossSellPriceRequest(
    @SerializedName("priceType") val priceType: String,
)
