/*
 * Builds hotel filter data for a Lisbon stay search and checks that StayFilterConfigManager turns
 * it into per-type configs keyed by id. For PRICE with this data, it returns null. Edited
 * selections are written back into the same filter objects. The manager comes from the global Koin
 * container, which is stopped after the test.
 */
package stay.filter.config

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.hotels.filters.StayFilterType
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.google.gson.Gson
import com.pelratra.android.frontdoor.UIStaysSearchRequest
import com.pelratra.android.search.hotels.model.HotelPollResponse
import com.pelratra.android.search.hotels.model.HotelSearchRequestDates
import com.pelratra.android.search.hotels.model.HotelSearchRequestPTC
import com.pelratra.android.search.hotels.model.LocationTypeValue
import com.pelratra.android.search.hotels.model.StaysSearchRequestLocation
import com.pelratra.android.search.hotels.model.StaysSearchRequestLocationIDSimple
import com.pelratra.android.search.hotels.service.HotelSearchState
import java.time.LocalDate
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class StayFilterConfigsTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun configsShowTheFilterDataAndWriteSelectionsBack() {
        val manager = GlobalContext.get().get<StayFilterConfigManager>()
        // Keeps the wifi filter in a variable so the write-back can be checked on it.
        val wifi = CategoryFilter("wifi", "Free Wi-Fi", false, BigDecimal("80"))
        val cities = listOf(OptionFilter("27549", "Lisbon", true, BigDecimal("95")), OptionFilter("34211", "Sintra", true, null))
        val data = HotelFilterData(cities, null, null, null, emptyList(), null, null, null, wifi, null)
        val location = StaysSearchRequestLocation("Lisbon", LocationTypeValue.CITY, StaysSearchRequestLocationIDSimple("27549"))
        val request = UIStaysSearchRequest(HotelSearchRequestDates(LocalDate.now(), LocalDate.now().plusDays(2)), location, HotelSearchRequestPTC(1, 2, emptyList()))
        // The poll response carries only the currency that prices are shown in, so 95 becomes €95
        // below.
        val search = HotelSearchState(request, Gson().fromJson("{\"currency\":\"EUR\"}", HotelPollResponse::class.java))

        val cityConfig = manager.get(StayFilterType.CITIES, search, data) as CitiesStayFilterConfig
        // Lisbon keeps its id, selection and label, and its price of 95 shows as €95.
        assertEquals(StayFilterSelection("27549", true, true, "Lisbon", true, "€95"), cityConfig.items["27549"])
        // Keys keep the order of the data's city list.
        assertEquals(listOf("27549", "34211"), cityConfig.items.keys.toList())
        // Every free amenity has a row; those the search doesn't offer are hidden.
        val freebies = manager.get(StayFilterType.FREEBIES, search, data) as FreebiesStayFilterConfig
        // There is one key per FreeAmenity, in declaration order, even for amenities the data
        // lacks.
        assertEquals(FreeAmenity.entries.map { it.name }, freebies.items.keys.toList())
        assertFalse(freebies.items.getValue("FREE_BREAKFAST").isVisible)
        assertNull(manager.get(StayFilterType.PRICE, search, data))

        // set gets only the edited entry. Cities left out keep their selection, so Lisbon stays
        // selected while Sintra is cleared.
        manager.set(CitiesStayFilterConfig(mapOf("34211" to cityConfig.items.getValue("34211").copy(isSelected = false))), data)
        manager.set(FreebiesStayFilterConfig(mapOf("FREE_WIFI" to freebies.items.getValue("FREE_WIFI").copy(isSelected = true))), data)

        assertEquals(listOf(true, false), data.cities.map { it.isSelected })
        // The wifi CategoryFilter passed in was changed in place by set.
        assertTrue(wifi.isSelected)
    }
}
