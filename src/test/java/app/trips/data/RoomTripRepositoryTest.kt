/*
 * Checks that a trip parsed from a server reply survives a round trip through the Room trip store.
 * The JSON holds a hotel event, a flight event with a travel and a layover segment, a day with one
 * fragment and a note. After saveTrip and getTrip, the events come back as their subclasses and
 * the segments keep their kinds. The day gets a derived id, and a stay id finds its event id.
 */
package app.trips.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.trips.models.details.TripDetailsResponse
import com.pelratra.android.trips.models.details.events.HotelDetails
import com.pelratra.android.trips.models.details.events.TransitDetails
import com.pelratra.android.trips.models.details.events.TransitLayoverSegment
import com.pelratra.android.trips.models.details.events.TransitTravelSegment
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import tripsgson.TripsGsonHolder

@RunWith(AndroidJUnit4::class)
class RoomTripRepositoryTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun tripFromTheServerIsStoredAndReadBackWithItsEventSubclassesDaysAndNotes() {
        val json = """{"success":true,"trip":{"encodedTripId":"t1","tripName":"Paris","upcoming":true,
            "permissions":{"isOwner":true},
            "eventDetails":[{"type":"HOTEL","tripEventId":7,"hid":"stay-9"},
              {"type":"FLIGHT","tripEventId":8,"legs":[{"segments":[
                {"layover":false,"departureAirportCode":"CDG","marketingAirlineCode":"XX","marketingCarrierNumber":"12"},
                {"layover":true}]}]}],
            "days":[{"dateTimestamp":1000,"cityName":"Paris","fragments":[{"tripEventId":7,"legnum":0,"segnum":0}]}],
            "tripNotes":[{"id":"n1","encodedTripId":"t1"}]}}"""
        // Parsed with the trips Gson, as the server reply would be.
        val response = TripsGsonHolder.TRIPS_GSON.fromJson(json, TripDetailsResponse::class.java)
        val store = RoomTripRepository(ApplicationProvider.getApplicationContext<Context>())

        // Save and read run in one callable on the io scheduler because Room refuses the main
        // thread.
        val stored = Single.fromCallable {
            store.saveTrip(response)
            store.getTrip("t1")
        }.subscribeOn(Schedulers.io()).blockingGet().trip

        assertTrue(stored.permissions!!.isOwner)
        assertEquals("stay-9", (stored.eventDetails!![0] as HotelDetails).hid)
        val segments = (stored.eventDetails!![1] as TransitDetails).legs[0].segments
        assertEquals("CDG", (segments[0] as TransitTravelSegment).departureAirportCode)
        assertTrue(segments[1] is TransitLayoverSegment)
        // The day's id joins timestamp, city and trip id with hyphens: 1000, Paris and t1 give
        // 1000-Paris-t1.
        assertEquals("1000-Paris-t1", stored.days!![0].id)
        assertEquals(7, stored.days!![0].fragments!![0].tripEventId)
        assertEquals(listOf("n1"), stored.tripNotes!!.map { it.id })
        // The event id comes back as text, so event 7 gives "7".
        assertEquals(listOf("7"), Single.fromCallable { store.findTripEventIdsByStayId("stay-9") }.subscribeOn(Schedulers.io()).blockingGet())
    }
}
