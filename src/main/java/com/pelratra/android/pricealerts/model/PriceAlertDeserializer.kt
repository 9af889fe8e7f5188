/*
 * Reads a price alert in two passes: a plain Gson reads every field except details, then details
 * is read into the class picked by the parsed type. A new PriceAlert joins both, since its
 * properties are read-only.
 */
package com.pelratra.android.pricealerts.model

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.time.LocalDate

/**
 * Reads a [PriceAlert] from the price alerts service's JSON; the details of a HOTELS_EXACT_DATES
 * alert are read as [HotelsExactDatesPriceAlertDetails], those of the other kinds as their details class.
 */
class PriceAlertDeserializer : JsonDeserializer<PriceAlert> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PriceAlert {
        // A copy, so removing details leaves the caller's element unchanged.
        val fields = json.asJsonObject.deepCopy()
        val details = fields.remove("details")
        val alert = PLAIN.fromJson(fields, PriceAlert::class.java)
        // Absent, null or non-object details leave the alert without details.
        if (details !is JsonObject) return alert
        val read = when (alert.type) {
            PriceAlertType.HOTELS_EXACT_DATES -> hotelDetails(details)
            PriceAlertType.CARS_EXACT_DATES -> PLAIN.fromJson(details, CarsExactDatesPriceAlertDetails::class.java)
            PriceAlertType.FLIGHTS_EXACT_DATES -> PLAIN.fromJson(details, FlightsExactDatesPriceAlertDetails::class.java)
            PriceAlertType.FLIGHTS_LOWEST_FARES -> FlightsLowestFaresPriceAlertDetails()
            PriceAlertType.FLIGHTS_TOP_CITIES -> FlightsTopCitiesPriceAlertDetails()
            // With no type (absent, or a name that matched no constant) the details' class is
            // unknown, so the details are dropped.
            null -> return alert
        }
        return PriceAlert(alert.id, alert.searchKey, alert.type, read, alert.isActive, alert.createdAt)
    }

    private fun hotelDetails(details: JsonObject): HotelsExactDatesPriceAlertDetails {
        // A missing or JSON-null member gives null; numbers are read as text, so 2 and "2" both
        // work, and dates must be ISO or parsing throws.
        fun text(name: String) = details.get(name)?.takeUnless { it.isJsonNull }?.asString
        return HotelsExactDatesPriceAlertDetails(
            cityId = text("cityId"),
            hotelId = text("hotelId"),
            checkInDate = text("checkInDate")?.let(LocalDate::parse),
            checkOutDate = text("checkOutDate")?.let(LocalDate::parse),
            roomCount = text("roomCount")?.toInt(),
            guestCount = text("guestCount")?.toInt(),
            cityName = text("cityName"),
        )
    }

    private companion object {
        // The context would come back to this deserializer.
        val PLAIN = Gson()
    }
}
