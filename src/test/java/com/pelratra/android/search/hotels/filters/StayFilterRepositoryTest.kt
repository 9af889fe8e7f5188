/*
 * Checks that StayFilterRepository's filter state follows a stays search and a filter change.
 * After the search, the test deselects one neighborhood through updateFilter, then resets that
 * filter type. At each step it waits for the state with the expected result count.
 */
package com.pelratra.android.search.hotels.filters

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.search.hotels.runStaysSearch
import com.pelratra.android.trips.BackendAccounts
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

@RunWith(AndroidJUnit4::class)
class StayFilterRepositoryTest {

    @get:Rule
    val accounts = BackendAccounts()
    /**
     * A getter, so the rule's backend is read at each use.
     */
    private val backend get() = accounts.backend

    /**
     * Waits up to 30 s for the first filter state with this many results, so it both waits and
     * asserts; a count that never arrives times out the test.
     */
    private fun StayFilterRepository.stateWith(results: Int) =
        runBlocking { withTimeout(30_000) { filterState.first { it.numberOfResults == results } } }

    @Test
    fun filterStateFollowsTheSearchAndResettingAFilterShowsItsStaysAgain() {
        // The repository is fetched before the search runs, so it has to pick up the search's
        // state as it arrives.
        val filters = GlobalContext.get().get<StayFilterRepository>()
        runStaysSearch(backend, "27549")
        // Four stays with nothing filtered: six filters shown, with six configurations.
        val start = filters.stateWith(4)
        assertEquals(0, start.activeFilterCount)
        assertEquals(6, start.visibleFilters.size)
        assertEquals(6, start.filterConfigurations.configurations.size)

        // Neighborhoods start out selected; unselecting "Belem" leaves three stays and makes
        // neighborhoods the only active filter type.
        filters.updateFilter { data -> data.neighborhoods.first { it.value == "Belem" }.isSelected = false }
        assertEquals(setOf(StayFilterType.NEIGHBORHOODS), filters.stateWith(3).activeFilters)

        // resetFilter suspends, so it is run with runBlocking.
        runBlocking { filters.resetFilter(StayFilterType.NEIGHBORHOODS) }
        assertEquals(0, filters.stateWith(4).activeFilterCount)
    }
}
