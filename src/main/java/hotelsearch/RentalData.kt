/*
 * Holds rental details that Gson reads from renamed JSON keys; every field is nullable, so a
 * missing key leaves it null.
 */
package hotelsearch

import com.google.gson.annotations.SerializedName

data class RentalData(
    @SerializedName("type")
    val rentalType: String? = null,
    @SerializedName("bedrooms")
    val bedrooms: Float? = null,
    @SerializedName("baths")
    val bathrooms: Float? = null,
    @SerializedName("sleeps")
    val sleeps: Float? = null,
    @SerializedName("localizedSleepsText")
    val sleepsText: String? = null,
) {
    override fun toString() = "IrisHotelSearchResponseResultRentalData(rentalType=$rentalType, bedrooms=$bedrooms, bathrooms=$bathrooms, sleeps=$sleeps, sleepsText=$sleepsText)"
}
