/*
 * Runs a real car search against the backend that BackendAccounts provides, then checks the detail
 * clients and the filter-state string built from it. lisbonSearch selects that backend, builds a
 * three-day round trip from LIS, and blocks until the search stream ends, so each test works on a
 * finished state. The details test reads the cheapest result through the Iris client and an
 * unknown one through the client that CarDetailsClientFactory creates. The filter test needs no
 * search, only Koin's FilterStateFactory.
 */
package com.pelratra.android.streamingsearch.service.car

import androidx.test.ext.junit.runners.AndroidJUnit4
import carsearch.CarSort
import com.pelratra.android.search.cars.data.iris.network.CarSearchStarter
import com.pelratra.android.search.cars.data.model.CarSearchResult
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.selectBackend
import com.pelratra.android.streamingsearch.model.car.CarFilterDataImpl
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.service.car.iris.details.CarDetailsClientFactory
import com.pelratra.android.streamingsearch.service.car.iris.details.FilterStateFactory
import com.pelratra.android.streamingsearch.service.car.iris.details.IrisCarDetailsClient
import com.pelratra.android.trips.BackendAccounts
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

@RunWith(AndroidJUnit4::class)
class CarDetailsFetchTest {

    @get:Rule
    val accounts = BackendAccounts()
    /**
     * Read from the rule on each access rather than stored, so it returns whatever backend the
     * rule holds at that moment.
     */
    private val backend get() = accounts.backend
    private val koin = GlobalContext.get()

    private fun lisbonSearch(): carsearch.CarSearchState {
        selectBackend(backend)
        val place = CarSearchLocationParams.Builder().setDisplayName("LIS").setAirportCode("LIS").build()
        val pickup = LocalDate.now().plusDays(5)
        // Pick-up and drop-off are both at 10:00 at LIS, five and eight days from now, giving
        // exactly three rental days, the divisor that the price check below relies on.
        val request = StreamingCarSearchRequest(place, pickup, LocalTime.of(10, 0), place, pickup.plusDays(3), LocalTime.of(10, 0), 30)
        // The search starts from a not-started state moved to its started step; blockingLast waits
        // for the stream to complete and returns its final state.
        return koin.get<CarSearchStarter>().startSearch(request, CarSearchState.createNotStarted().onSearchStart(request, null)).blockingLast()
    }

    @Test
    fun aResultsDetailsListItsBookingProviderByIrisAndAnUnknownResultFailsByV8() {
        val state = lisbonSearch()
        val cheapest = state.getFilteredSortedResults(CarSort.CHEAPEST).first()

        val iris = koin.get<IrisCarDetailsClient>().fetchCarDetails(state, state.searchId, cheapest, "USD").blockingLast()
        assertEquals(CarSearchViewState.UiState.SUCCESS, iris.uiState)
        // single fails unless exactly one provider is listed; its total is then checked as one
        // day's price, for example 300 in total over three days gives 100, with toInt dropping any
        // fraction.
        val provider = iris.carDetailsResponse!!.providers.single()
        assertEquals("Sixt", provider.providerCode)
        // Prices are shown daily with taxes by default: the provider's price is one of the three days'.
        assertEquals(cheapest.totalPrice.toInt() / 3, provider.totalPrice!!.toInt())

        // Feature_Iris_Car_Details is off: the V8 detail endpoint, which knows no such result.
        val unknown = CarSearchResult("car-unknown", BigDecimal.ONE, true, false, null)
        val v8 = koin.get<CarDetailsClientFactory>().create().fetchCarDetails(state, state.searchId, unknown, "USD").blockingLast()
        // An unknown result id must produce the ERROR state rather than an exception from the
        // stream.
        assertEquals(CarSearchViewState.UiState.ERROR, v8.uiState)
    }

    @Test
    fun theFilterStateListsOfferedOptionsWithTheLeftOutOnesMarked() {
        // The expected string shows how each option is rendered: economy (true) plain, suv (false)
        // prefixed with a minus, and van, marked isHidden, left out.
        val van = OptionFilter("van", "Van", true, null, isHidden = true)
        val carClass = listOf(OptionFilter("economy", "Economy", true, null), OptionFilter("suv", "SUV", false, null), van)

        assertEquals("car_class=economy,-suv", koin.get<FilterStateFactory>().buildFilterState(CarFilterDataImpl(carClass)))
    }
}
