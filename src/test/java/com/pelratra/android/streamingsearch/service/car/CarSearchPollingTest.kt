/*
 * Checks that a car search run through CarSearchObservables.doSearch answers first with an
 * in-progress response, then polls that response's search id until the server reports it complete,
 * and that a search at a place with no cars ends on a single error. The search helper builds a
 * three-day round trip at one airport and blocks until the whole stream has ended.
 */
package com.pelratra.android.streamingsearch.service.car

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.selectBackend
import com.pelratra.android.streamingsearch.model.StreamingPollResponse
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.trips.BackendAccounts
import java.time.LocalDate
import java.time.LocalTime
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

@RunWith(AndroidJUnit4::class)
class CarSearchPollingTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val backend get() = accounts.backend
    /**
     * Read when the test instance is built, so it is the Koin instance current for that test.
     */
    private val koin = GlobalContext.get()

    private fun search(airportCode: String): List<StreamingPollResponse> {
        val place = CarSearchLocationParams.Builder().setAirportCode(airportCode).build()
        val pickup = LocalDate.now().plusDays(30)
        // The same place for pick-up and drop-off, both at 10:00; the last argument is the
        // driver's age, 30.
        val request = StreamingCarSearchRequest(place, pickup, LocalTime.of(10, 0), place, pickup.plusDays(3), LocalTime.of(10, 0), 30)
        // toList gathers every response and blockingGet waits for the stream to end; the timeout
        // makes a search that never ends fail after 10 s instead of hanging the test.
        return CarSearchObservables.doSearch(koin.get<CarSearchApi>(), request, "token-1")
            .timeout(10, TimeUnit.SECONDS).toList().blockingGet()
    }

    @Test
    fun searchStartsThenPollsTheSearchIdUntilTheServerCompletesIt() {
        selectBackend(backend)

        val responses = search("LIS")

        // Exactly two responses: the start's IN_PROGRESS, then one poll's COMPLETE.
        assertEquals(listOf("IN_PROGRESS", "COMPLETE"), responses.map { it.status })
        // The poll the backend saw last must carry the search id from the first response and the
        // token passed to doSearch.
        val poll = backend.lastRequest("/api/search/V8/car/poll")
        assertEquals(responses[0].searchId, poll.param("searchid"))
        assertEquals("token-1", poll.param("pollingToken"))
        assertEquals("daily-taxes", poll.param("pricemode"))
        assertEquals("inline", poll.param("inlineAdTypes"))
        assertTrue(StreamingPollResponse.isSearchTerminated(responses[1]))

        // A place the server has no cars at fails the search at its start: nothing is polled after it.
        assertEquals(listOf("ERROR"), search("XXX").map { it.status })
    }
}
