/*
 * Checks the network wiring against a test backend held by the BackendAccounts rule. The first
 * test signs up, adds a flight event through the trip event edit service, and marks it booked
 * through the trips service. It then checks both the query the server received and the trip parsed
 * from the reply. The second test shows that a service built on an explicit base URL reaches the
 * backend with no server selected, while the same service on the default base fails with an
 * IOException.
 */
package app.di2

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.core.net.client.ServiceClient
import com.pelratra.android.core.net.client.UrlSpec
import com.pelratra.android.core.user.login.LoginApi
import com.pelratra.android.linking.TinyUrlService
import com.pelratra.android.selectBackend
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.trips.models.details.events.TransitDetails
import com.pelratra.android.trips.models.details.events.TransitTravelSegment
import com.pelratra.android.trips.network.TripsService2
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import tripedit.TripsEventEditService

@RunWith(AndroidJUnit4::class)
class NetworkModule2Test {

    @get:Rule
    val accounts = BackendAccounts()
    /**
     * Read through the rule on each use, so it is always the backend the rule set up for the
     * running test.
     */
    private val backend get() = accounts.backend

    @Test
    fun tripsServiceCallReachesTheSelectedServerAndReadsEventsThroughItsConverter() {
        val koin = GlobalContext.get()
        // Points the app's calls at the test backend. The signup and both trip calls below need
        // this first.
        selectBackend(backend)
        // The account signs up on the session and adds a flight by hand, as the app's trip event editing sends it.
        koin.get<LoginApi>().doKayakSignup("ann@example.com", "secret1", false).blockingGet()
        val flight = mapOf(
            "airlineCode" to "TP", "flightNumber" to "1350", "departureAirportCode" to "LIS", "arrivalAirportCode" to "OPO",
            "departureDate" to 1_800_000_000_000L, "departureHour" to 9, "departureMinute" to 5,
            "arrivalDate" to 1_800_000_000_000L, "arrivalHour" to 10, "arrivalMinute" to 0,
        )
        val added = koin.get<TripsEventEditService>().editTripEvent("flightSegment", flight).blockingGet().tripDetailsResponse.trip
        // The new trip holds only the added flight, so single() finds its event, and the id is
        // sent as text in the next query.
        val eventId = added.eventDetails!!.single().tripEventId.toString()

        val trip = koin.get<TripsService2>().markAsBooked(added.encodedTripId, eventId, "C9").blockingGet().trip

        // The query carries trip, event and confirmation number in that order, plus currency=USD,
        // which the test never passed.
        assertEquals("encodedTripId=${added.encodedTripId}&tripEventId=$eventId&confNumber=C9&currency=USD", backend.lastRequest("/trips/json/v3/booked").query)
        assertEquals(added.encodedTripId, trip.encodedTripId)
        // The cast fails unless the reply's event was read back as the transit subclass.
        val event = trip.eventDetails!!.single() as TransitDetails
        assertEquals("C9", event.confirmationNumber)
        assertEquals("1350", (event.legs.single().segments.single() as TransitTravelSegment).marketingCarrierNumber)
    }

    @Test
    fun fixedBaseUrlIsCalledWithoutASelectedServerWhileTheDefaultNeedsOne() {
        val serviceClient = GlobalContext.get().get<ServiceClient>()

        // With an explicit URL the service needs no selected server.
        val fixed = serviceClient.newService(TinyUrlService::class, baseUrl = UrlSpec.Url(backend.baseUrl()))
        assertEquals("https://www.pelratra.com/pricecheck", fixed.getFullUrl("x7Yz").execute().body()!!.fullUrl)
        val selected = serviceClient.newService(TinyUrlService::class)
        // This test selects no server, so the call on the default base fails with an IOException
        // instead of returning a reply.
        assertThrows(IOException::class.java) { selected.getFullUrl("x7Yz").execute() }
    }
}
