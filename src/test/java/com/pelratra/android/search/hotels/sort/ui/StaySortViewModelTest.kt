/*
 * Checks StaySortViewModel after a stays search of one night: the sort rows it lists, which row is
 * selected, a sort change, and the command sent on dismissal. Each wait on uiState is wrapped in
 * offMain with a 30 s timeout. After every event, the test waits for a state showing that event's
 * effect before asserting.
 */
package com.pelratra.android.search.hotels.sort.ui

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.offMain
import com.pelratra.android.search.hotels.model.HotelSortOption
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
class StaySortViewModelTest {

    @get:Rule
    val accounts = BackendAccounts()
    /**
     * A getter, so the rule's backend is read at each use.
     */
    private val backend get() = accounts.backend

    @Test
    fun theSheetListsTheLabelledSortsChecksTheChosenOneAndAsksToCloseWhenDismissed() {
        runStaysSearch(backend, "34214", nights = 1)
        val viewModel = GlobalContext.get().get<StaySortViewModel>()

        // Waits for the first state that has rows.
        val sheet = offMain { runBlocking { withTimeout(30_000) { viewModel.uiState.first { it.items.isNotEmpty() } } } }
        // POINTS has no label, so it gets no row.
        assertEquals(listOf("Best deals", "Recommended", "Cheapest", "Closest", "Review score", "Stars"), sheet.items.map { it.title })
        // Best deals is the sort selected after the search.
        assertEquals(listOf(HotelSortOption.DEALS), sheet.items.filter { it.isSelected }.map { it.id })

        // Choosing stars must move the selection, not add a second one; the count below checks
        // that exactly one row is selected.
        viewModel.submitEvent(StaySortEvent.UpdateSort(HotelSortOption.STARS))
        val sorted = offMain {
            runBlocking { withTimeout(30_000) { viewModel.uiState.first { state -> state.items.any { it.isSelected && it.id == HotelSortOption.STARS } } } }
        }
        assertEquals(1, sorted.items.count { it.isSelected })

        viewModel.submitEvent(StaySortEvent.DismissSheet)
        // Dismissing the sheet sends one Dismiss command, read as the first item on the commands
        // flow.
        assertEquals(StaySortCommand.Dismiss, runBlocking { viewModel.commands.first() })
    }
}
