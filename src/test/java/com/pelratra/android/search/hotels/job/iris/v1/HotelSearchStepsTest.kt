/*
 * Checks the stays search steps after a real search: filtering and sorting through
 * HotelSearchController, the ordering of a stay with no price, and two jobs run directly through a
 * JobExecutor. The first test filters down to two stays and sorts them, checks the low-results
 * state, then clears the filters. The second edits the search's response as JSON to add a stay
 * with no price. The third shows that a sort is a no-op before an answer arrives, and that
 * resetting an expired search makes the controller search again.
 */
package com.pelratra.android.search.hotels.job.iris.v1

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pelratra.android.core.executor.JobExecutor
import com.pelratra.android.search.hotels.model.HotelPollResponse
import com.pelratra.android.search.hotels.model.HotelSearchData
import com.pelratra.android.search.hotels.model.HotelSortOption
import com.pelratra.android.search.hotels.model.NoOrLowResultsStatus
import com.pelratra.android.search.hotels.model.SearchStatus
import com.pelratra.android.search.hotels.runStaysSearch
import com.pelratra.android.search.hotels.service.HotelSearchController
import com.pelratra.android.search.hotels.service.HotelSearchState
import com.pelratra.android.trips.BackendAccounts
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

@RunWith(AndroidJUnit4::class)
class HotelSearchStepsTest {

    @get:Rule
    val accounts = BackendAccounts()
    /**
     * A getter, so the rule's backend is read at each use.
     */
    private val backend get() = accounts.backend

    @Test
    fun aFilterLeavingFewStaysShowsSimilarOnesAndASortThenReordersOnlyTheFilteredStays() {
        val controller = GlobalContext.get().get<HotelSearchController>()
        val search = runStaysSearch(backend, "27549")
        // The filter is deep-copied so that selecting pool below doesn't change the search's own
        // filter object.
        val filter = search.activeFilter!!.deepCopy()
        filter.amenities!!.first { it.value == "pool" }.isSelected = true

        controller.setFilter(filter)
        // The state is read straight after these calls, with no wait.
        controller.setSort(HotelSortOption.CHEAPEST)

        val state = controller.state.value!!
        // Pool leaves two stays, listed cheapest first.
        assertEquals(listOf("H1001", "H1003"), state.visibleResults.map { it.resultId })
        assertEquals(NoOrLowResultsStatus.V1, state.noOrLowResultsStatus)
        // The similar stays are the search's first ones in the server's featured ranking.
        assertEquals(search.hotelIdList, state.resultsSimilarToNoOrLowRemaining.map { it.hotelId })

        // With every filter cleared, all four stays are visible and the low-results block is
        // hidden.
        controller.clearFilters()
        assertEquals(4, controller.state.value!!.visibleResultsCount)
        assertEquals(NoOrLowResultsStatus.NOT_VISIBLE, controller.state.value!!.noOrLowResultsStatus)
    }

    @Test
    fun aStayWithNoPriceComesLastInTheCheapestOrderAndIsNoOrdersCheapest() {
        val search = runStaysSearch(backend, "27549")
        // The response goes through Gson to a JSON tree so that a stay with an id, a name and a
        // distance but no price can be added.
        val answer = Gson().toJsonTree(search.response).asJsonObject
        answer.getAsJsonArray("hotelset").add(JsonObject().apply { addProperty("id", "SOLD-OUT"); addProperty("name", "Sold Out Inn"); addProperty("distanceKm", 0.1) })
        // With the filter set to null, no filter hides the added stay.
        val withSoldOut = search.copy(response = Gson().fromJson(answer, HotelPollResponse::class.java), activeFilter = null)

        // In the cheapest order, the stay with no price comes after every priced stay.
        assertEquals("SOLD-OUT", withSoldOut.copy(sort = HotelSortOption.CHEAPEST).visibleResults.last().resultId)
        // The cheapest result recorded for the closest sort is not the stay with no price.
        assertNotEquals("SOLD-OUT", withSoldOut.cheapestResultsPerSort.getValue(HotelSortOption.CLOSEST).hotelId)
    }

    @Test
    fun aSortBeforeTheServerAnswersIsIgnoredAndAnExpiredSearchRunsAgain() {
        val koin = GlobalContext.get()
        val controller = koin.get<HotelSearchController>()
        val search = runStaysSearch(backend, "27549")
        // The executor's dependency is resolved from Koin.
        val executor = JobExecutor<HotelSearchData, SearchContext>(koin.get())
        // A state built from the request alone has no server response yet.
        val notAnswered = HotelSearchState(search.request)
        // Sorting such a state returns it unchanged.
        assertEquals(notAnswered, executor.execute(SortChangeExecutor(HotelSortOption.CHEAPEST), notAnswered))

        // An expired search counts as finished again and is searched anew on the server.
        val expired = search.copy(status = SearchStatus.SEARCH_CLIENT_EXPIRED)
        assertEquals(SearchStatus.SEARCH_FINISHED, executor.execute(ExpiredStatusResetJob(), expired)!!.status)
        // Waits for a complete state that is not the same object as the first search's state, then
        // checks that it has the same stays.
        val again = runBlocking { withTimeout(30_000) { controller.state.first { it !== search && it!!.isComplete } } }!!
        assertEquals(search.hotelIdList, again.hotelIdList)
        // A null state stays null.
        assertNull(executor.execute(ExpiredStatusResetJob(), null))
    }
}
