/*
 * Uses a plain Gson to check how PersonalizedRanking and SmartAdPrice read the server's JSON. The
 * interaction string maps to its enum and the date string becomes a LocalDate. A price written as
 * a string or as a number keeps its exact BigDecimal digits, and it is written back as a number.
 */
package hotelsearch

import com.google.gson.Gson
import java.math.BigDecimal
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

class HotelSearchModelsTest {

    private val gson = Gson()

    @Test
    fun rankingDateAndSmartAdPricesReadInTheServersForms() {
        val ranking = gson.fromJson("""{"interactionType":"booked","date":"2026-03-01","count":2}""", PersonalizedRanking::class.java)
        assertEquals(PersonalizedRanking(PreviousInteractionType.PREVIOUSLY_BOOKED, LocalDate.of(2026, 3, 1), 2), ranking)

        // A decimal string and a NumericPrices number both keep their exact digits.
        assertEquals(BigDecimal("129.90"), gson.fromJson("""{"price":"129.90","resultIndex":3}""", SmartAdPrice::class.java).price)
        // BigDecimal equality includes scale, so 84.5 must come back with exactly one decimal
        // place.
        assertEquals(SmartAdPrice(BigDecimal("84.5"), 1), gson.fromJson("""{"price":84.5,"resultIndex":1}""", SmartAdPrice::class.java))
        assertEquals("""{"price":84.5,"resultIndex":1}""", gson.toJson(SmartAdPrice(BigDecimal("84.5"), 1)))
    }
}
