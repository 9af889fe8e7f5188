/*
 * Checks stay sorting and filtering on the results of a stays search run against the test backend.
 * The sort repository exposes its state as a flow, and setting a sort reorders the search
 * controller's visible results. Filters set on the controller hide results, and clearing them
 * shows all four again.
 */
package app.hotels.sort

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.search.hotels.model.HotelSortOption
import com.pelratra.android.search.hotels.runStaysSearch
import com.pelratra.android.search.hotels.service.HotelSearchController
import com.pelratra.android.trips.BackendAccounts
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

@RunWith(AndroidJUnit4::class)
class StaySortRepositoryTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val backend get() = accounts.backend

    @Test
    fun aStaysSearchOffersEverySortAndTheChosenSortReordersItsResults() {
        runStaysSearch(backend, "27549")
        val sorts = GlobalContext.get().get<StaySortRepository>()
        val offered = runBlocking { sorts.sortState.first() }
        // Before any choice, the state offers every sort option with DEALS selected; the two flags
        // read true and false.
        assertEquals(StaySortState(HotelSortOption.DEALS, HotelSortOption.entries, true, false), offered)

        sorts.setSort(HotelSortOption.CHEAPEST)

        assertEquals(HotelSortOption.CHEAPEST, runBlocking { sorts.sortState.first() }.selectedSort)
        val state = GlobalContext.get().get<HotelSearchController>().state.value!!
        // After CHEAPEST, the four results come back in this price order.
        assertEquals(listOf("H1004", "H1002", "H1001", "H1003"), state.visibleResults.map { it.resultId })
        // The cheapest of each order's first three results, per night with taxes (the default price option).
        assertEquals("$61", sorts.getCheapestResultForSort(state, HotelSortOption.CHEAPEST))
        // Under DEALS, the first three results differ from CHEAPEST's, so their cheapest is $100
        // rather than $61.
        assertEquals("$100", sorts.getCheapestResultForSort(state, HotelSortOption.DEALS))
    }

    @Test
    fun filtersHideStaysWithoutARequiredAmenityAndClearingShowsThemAgain() {
        val controller = GlobalContext.get().get<HotelSearchController>()
        val filter = runStaysSearch(backend, "27549").activeFilter!!
        // The search's own filter is edited and set back on the controller. With pool required,
        // only H1001 and H1003 stay visible.
        filter.amenities.first { it.value == "pool" }.isSelected = true
        controller.setFilter(filter)
        assertEquals(listOf("H1001", "H1003"), controller.state.value!!.visibleResults.map { it.resultId })

        controller.clearFilters()
        // Clearing restores the count to all four results.
        assertEquals(4, controller.state.value!!.visibleResultsCount)
        // A place the server doesn't know fails the search.
        assertTrue(runStaysSearch(backend, "99999").isFailed)
    }
}
