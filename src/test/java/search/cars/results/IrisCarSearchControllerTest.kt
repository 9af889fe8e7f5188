/*
 * Starts a car search state for a Lisbon round trip and feeds it an error poll with three errors.
 * It checks that the state turns to ERROR, is not marked safe, and splits the errors into the
 * first error's details and lines for the rest.
 */
package search.cars.results

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.search.status.SearchStatus
import com.pelratra.android.search.cars.data.iris.IrisErrorResponse
import com.pelratra.android.search.cars.data.iris.IrisPollState
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.service.car.CarSearchState
import java.time.LocalDate
import java.time.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class IrisCarSearchControllerTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aFailedPollExplainsItsFirstErrorAndListsTheOthers() {
        val place = CarSearchLocationParams.Builder().setAirportCode("LIS").build()
        // Pickup and dropoff are at the same airport, at noon, two days apart.
        val request = StreamingCarSearchRequest(place, LocalDate.now(), LocalTime.NOON, place, LocalDate.now().plusDays(2), LocalTime.NOON, 30)
        val errors = IrisErrorResponse(
            "Search failed",
            listOf(IrisErrorResponse.Error("A", "first"), IrisErrorResponse.Error("B", "x"), IrisErrorResponse.Error("C", null)),
        )

        val state = CarSearchState.createNotStarted().onSearchStart(request, null)
            .setIrisPollResponseAndMergeWithPrevious(IrisPollState.ErrorPollState(errors))

        assertEquals(SearchStatus.ERROR, state.uiState)
        assertFalse(state.isSearchSafe)
        assertEquals("A", state.pollError!!.errorDetails!!.code)
        // Each later error becomes its code and message joined by ": ", or the code alone when the
        // message is null. So B gives "B: x" and C gives "C".
        assertEquals(listOf("B: x", "C"), state.pollError!!.errorLines)
    }
}
