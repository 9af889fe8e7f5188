/*
 * Checks the Room-backed tracked flights store using flights that a helper builds at 22:30 local
 * time in one zone. A saved flight is keyed by airline, number, departure airport and local
 * departure date. It is read back by key, by trip, as a count and through the manual list, which
 * holds flights with no trip. A flight that arrived days ago is dropped instead of saved. The
 * flight tracker controller finds a manually tracked flight by its key. Every store call runs on
 * the io scheduler because the test thread is the main thread.
 */
package app.trips.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.flighttracker.controller.FlightTrackerController
import com.pelratra.android.trips.database.TrackedFlightsStore
import di.ServiceLocator
import com.pelratra.android.trips.models.details.events.Place
import com.pelratra.android.trips.models.details.events.TransitTravelSegment
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import java.time.LocalDate
import java.time.ZoneId

@RunWith(AndroidJUnit4::class)
class FlightTrackerRepositoryImplTest {

    /**
     * Both ends of each flight use this zone, so the key's date is the departure's local date
     * here.
     */
    private val zone = "Europe/Paris"

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * The store is used only through the TrackedFlightsStore interface, and each call builds a
     * fresh instance on the application context.
     */
    private fun store(): TrackedFlightsStore =
        FlightTrackerRepositoryImpl(ApplicationProvider.getApplicationContext<Context>())

    private fun flight(departure: LocalDate, tripId: String?) = FlightTrackerResponse().apply {
        this.tripId = tripId
        airlineCode = "XX"
        flightNumber = "123"
        departureAirportCode = "CDG"
        departureTimezoneID = zone
        arrivalTimezoneID = zone
        // 22:30 in Paris is 21:30 or 20:30 UTC, still the same calendar day, so the key's date
        // equals the departure date.
        scheduledDepartureGateTime = departure.atTime(22, 30).atZone(ZoneId.of(zone)).toInstant().toEpochMilli()
        // Arrival is one hour, or 3,600,000 ms, after departure.
        scheduledArrivalGateTime = scheduledDepartureGateTime + 3_600_000
        // Stamped at the current time, so the cached entry checked below is fresh.
        responseTimestamp = System.currentTimeMillis()
    }

    @Test
    fun savedTripFlightIsReadBackByKeyAndTrip() {
        val store = store()
        val departure = LocalDate.now().plusDays(2)
        // blockingFirst takes the saved entry that the store emits back.
        val saved = store.saveFlight(flight(departure, "trip-1")).subscribeOn(Schedulers.io()).blockingFirst()

        // The key joins airline, number, airport and LocalDate's ISO text with hyphens.
        assertEquals("XX-123-CDG-$departure", saved.encodedString)
        assertEquals("trip-1", store.getFlight(saved.encodedString).subscribeOn(Schedulers.io()).blockingFirst().tripId)
        assertEquals(1, store.getTripTrackedFlights("trip-1").subscribeOn(Schedulers.io()).blockingFirst().size)
        // This flight has a trip id, so the manual list stays empty.
        assertTrue(store.getManuallyTrackedFlights().subscribeOn(Schedulers.io()).blockingFirst().isEmpty())
        assertEquals(1, store.trackedFlightsCount.subscribeOn(Schedulers.io()).blockingFirst())

        // A trip's segment builds the same key in its departure zone, so the fresh entry is found.
        val segment = TransitTravelSegment(flight(departure, null).scheduledDepartureGateTime, Place(zone), "CDG", "XX", "123")
        // The segment carries the departure time, zone, airport, airline and number that build the
        // key.
        assertFalse(offMain { store.cacheHasExpired(segment) })
    }

    @Test
    fun flightArrivedThreeDaysAgoIsDroppedWhenSaved() {
        val store = store()
        // It departs four days back at 22:30 and arrives an hour later, more than three days ago.
        val outdated = flight(LocalDate.now().minusDays(4), null)
        // toList is used instead of blockingFirst because nothing is emitted, and blockingFirst
        // would throw on an empty stream.
        val emitted = store.saveFlight(outdated).subscribeOn(Schedulers.io()).toList().blockingGet()

        assertTrue(emitted.isEmpty())
        // The dropped flight is not in the stored list either.
        assertTrue(offMain { store.allTrackedFlights }.none { it.encodedString == outdated.encodedString })
    }

    @Test
    fun aManuallyTrackedFlightIsContainedAndAnUntrackedOneIsNot() {
        val departure = LocalDate.now().plusDays(2)
        // With no trip id, this saved flight is a manually tracked one.
        val saved = store().saveFlight(flight(departure, null)).subscribeOn(Schedulers.io()).blockingFirst()
        val controller = ServiceLocator.get(FlightTrackerController::class.java)

        assertTrue(controller.containsManuallyTrackedFlight(saved.encodedString).subscribeOn(Schedulers.io()).blockingGet())
        // Same airline, airport and date but another number gives a key that is not found.
        assertFalse(controller.containsManuallyTrackedFlight("XX-999-CDG-$departure").subscribeOn(Schedulers.io()).blockingGet())
    }

    // Room refuses queries on the main thread, which is the test's thread.
    private fun <T : Any> offMain(block: () -> T): T = Single.fromCallable(block).subscribeOn(Schedulers.io()).blockingGet()
}
