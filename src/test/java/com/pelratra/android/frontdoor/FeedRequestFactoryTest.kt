/*
 * Builds feed requests with FeedRequestFactory.buildFeedRequest, using dependencies from the
 * global Koin container, and checks the search forms state they carry. One case first stores a
 * submitted car search through StreamingSearchParams. It then expects that search, together with
 * the given location, in the cars form. The other case stores nothing and expects the flight
 * form's defaults and no packages form.
 */
package com.pelratra.android.frontdoor

import android.content.Context
import androidx.test.ext.junit.runners.AndroidJUnit4
import carspromos.CarsPromosInputSupport
import client.state.FlightSearchFormRequest.StopsPreference
import com.pelratra.android.common.AppConfig
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.params.StreamingSearchParams
import com.pelratra.android.streamingsearch.params.StreamingSearchParams.SearchParamsSource
import java.time.LocalDate
import java.time.LocalTime
import location.IrisAirportLocation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import searchparams.SearchLocationType
import settings.ApplicationSettings

@RunWith(AndroidJUnit4::class)
class FeedRequestFactoryTest {

    @After
    fun tearDown() {
        // Stops the global Koin container so the next test starts with a fresh one.
        stopKoin()
    }

    /**
     * The location defaults to null, and the first koin.get() takes its type from the matching
     * parameter of buildFeedRequest.
     */
    private fun request(location: IrisAirportLocation? = null) = GlobalContext.get().let { koin ->
        FeedRequestFactory.buildFeedRequest(koin.get(), koin.get<AppConfig>(), location, koin.get<ApplicationSettings>(), CarsPromosInputSupport())
    }

    @Test
    fun theFeedRequestCarriesTheStoredCarSearchAndTheDeviceLocation() {
        val context = GlobalContext.get().get<Context>()
        // A pickup with an airport code is expected back as an AIRPORT location whose id is that
        // code.
        val pickup = CarSearchLocationParams.Builder().setDisplayName("Boston Logan").setAirportCode("BOS").build()
        // The date is relative to today, so the stored search stays in the future whenever the
        // test runs.
        val day = LocalDate.now().plusDays(3)
        StreamingSearchParams.saveCarSearchParams(
            context, SearchParamsSource.SUBMITTED_REQUEST,
            StreamingCarSearchRequest(pickup, day, LocalTime.of(10, 0), pickup, day.plusDays(2), LocalTime.of(9, 0), 30),
        )

        val request = request(IrisAirportLocation(42.36, -71.0))

        val cars = request.state.searchForms.cars!!
        assertEquals(SearchLocationType.AIRPORT, cars.pickup!!.type)
        assertEquals("BOS", cars.pickup!!.id)
        assertEquals(day, cars.pickupDate)
        // A 10:00 pickup time is carried as pickupHour 10, and 30 is the driver age passed in the
        // request above.
        assertEquals(10, cars.pickupHour)
        assertEquals(30, cars.driverAge)
        // The stored search sets no price type, yet "perDayTotal" is expected.
        assertEquals("perDayTotal", cars.priceType)
        assertEquals(IrisAirportLocation(42.36, -71.0), request.state.location)
        // Equal state asks for the same feed; the view model refetches only when it changes.
        assertEquals(request, request(IrisAirportLocation(42.36, -71.0)))
    }

    @Test
    fun withNothingStoredTheFlightFormDefaultsToAWeekAMonthAhead() {
        val flights = request().state.searchForms.flights!!

        assertEquals(2, flights.legs.size)
        // The outbound leg is 30 days from today and the return leg 7 days after it: 30 + 7 = 37.
        assertEquals(LocalDate.now().plusDays(30), flights.legs[0].departureDate)
        assertEquals(LocalDate.now().plusDays(37), flights.legs[1].departureDate)
        assertEquals(StopsPreference.UP_TO_ONE_STOP, flights.stops)
        assertEquals(1, flights.travellers.size)
        // Packages are left out while the package search is off.
        assertEquals(null, request().state.searchForms.packages)
    }
}
