/*
 * Checks getLegSegNumbers, which finds a segment inside TransitDetails from a check-in key made of
 * the airports, the departure day, the airline and the carrier number. The flight is parsed from
 * JSON with the trips Gson. The repository is built with only a context and every other dependency
 * null, and the lookup still succeeds that way.
 */
package com.pelratra.android.trips.details

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.trips.models.details.events.LegSegmentIndices
import com.pelratra.android.trips.models.details.events.TransitDetails
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import tripsgson.TripsGsonHolder

@RunWith(AndroidJUnit4::class)
class TripDetailsRepositoryTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun checkInDeepLinkFlightIsFoundByLegAndSegmentPastLayovers() {
        // 2024-05-01 10:00 local time, as trip timestamps hold it.
        val json = """{"type":"FLIGHT","tripEventId":8,"legs":[
            {"segments":[{"layover":false,"departureTimestamp":1714557600000,"departureAirportCode":"CDG","arrivalAirportCode":"AMS","marketingAirlineCode":"XX","marketingCarrierNumber":"12"}]},
            {"segments":[{"layover":false,"departureTimestamp":1714557600000,"departureAirportCode":"AMS","arrivalAirportCode":"JFK","marketingAirlineCode":"XX","marketingCarrierNumber":"34"},
              {"layover":true},
              {"layover":false,"departureTimestamp":1714557600000,"departureAirportCode":"JFK","arrivalAirportCode":"BOS","marketingAirlineCode":"YY","marketingCarrierNumber":"56"}]}]}"""
        // The second leg's middle segment is a bare layover with no airports or times.
        val flight = TripsGsonHolder.TRIPS_GSON.fromJson(json, TransitDetails::class.java)
        val repository = TripDetailsRepository(ApplicationProvider.getApplicationContext<Context>(),
            null, null, null, null, null, null, null, null, null, null, null, null, null, null)

        // The key matches the second leg's segment at index 2, so the layover at index 1 is
        // counted in the index. The same key with the day one later finds no segment and returns
        // null.
        assertEquals(LegSegmentIndices(1, 2), repository.getLegSegNumbers(flight, "JFK-BOS-20240501-YY-56"))
        assertNull(repository.getLegSegNumbers(flight, "JFK-BOS-20240502-YY-56"))
    }
}
