/*
 * Drives the stay filter sheet as a Compose UI and through its view model after a real stays
 * search. Each test gets its own BackendStandIn, created with the test instance and closed after
 * Koin is stopped in tearDown. The first test renders the amenities sheet and clicks nodes. It
 * follows both the controller's visible results and the button label. The second test submits
 * selections and actions to StayFilterViewModel and waits for its ui state and the controller to
 * agree.
 */
package com.pelratra.android.search.hotels.filters.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.fragment.app.Fragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendStandIn
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.search.hotels.filters.StayFilterType
import com.pelratra.android.search.hotels.runStaysSearch
import com.pelratra.android.search.hotels.service.HotelSearchController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import com.pelratra.android.waitFor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@RunWith(AndroidJUnit4::class)
class StayFilterSheetTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * JUnit creates a new test instance for each test, so each test gets its own backend.
     */
    private val backend = BackendStandIn()

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun theAmenitiesSheetFiltersTheStaysAndResetsThem() {
        runStaysSearch(backend, "27549")
        val controller = GlobalContext.get().get<HotelSearchController>()
        // Set by the sheet's dismiss callback below and checked at the end.
        var dismissed = false
        rule.setContent {
            KameleonTheme(isDarkTheme = false) {
                // A bare Fragment is passed in; the selection opens the amenities list directly.
                StayFilterModalBottomSheetRoute(Fragment(), FilterSelection.FilterSelected(StayFilterType.AMENITIES)) { dismissed = true }
            }
        }
        // The sheet loads asynchronously, so the test waits up to 10 s for the "pool" option
        // before touching it.
        rule.waitUntil(10_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("pool")).fetchSemanticsNodes().isNotEmpty() }
        // The button shows the unfiltered count of four.
        rule.onNodeWithText("Show 4 results").assertExists()

        // Calls the node's click action directly rather than injecting a touch.
        rule.onNodeWithText("pool").performSemanticsAction(SemanticsActions.OnClick)
        // Picking pool leaves two stays in the controller; the label is checked separately below,
        // since it may update after the controller does.
        rule.waitUntil(10_000) { controller.state.value!!.visibleResultsCount == 2 }
        assertEquals(listOf("H1001", "H1003"), controller.state.value!!.visibleResults.map { it.resultId })
        rule.waitUntil(10_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("Show 2 results")).fetchSemanticsNodes().isNotEmpty() }

        // Reset brings the controller back to all four stays and the label back to "Show 4
        // results".
        rule.onNodeWithText("Reset").performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(10_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("Show 4 results")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(4, controller.state.value!!.visibleResultsCount)
        // Pressing the results button runs the dismiss callback.
        rule.onNodeWithText("Show 4 results").performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(10_000) { dismissed }
        assertTrue(dismissed)
    }

    @Test
    fun eachSelectionGetsItsTitleRowsAndResetStateAndSelectAllOrClearAllCoverTheList() {
        runStaysSearch(backend, "27549")
        val controller = GlobalContext.get().get<HotelSearchController>()
        val viewModel = GlobalContext.get().get<StayFilterViewModel>()
        // An empty collector runs on the main dispatcher while uiState.value is read below, and is
        // cancelled at the end.
        val watching = CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.uiState.collect { } }
        // Submits a selection, then waits until the title matches and the result count equals the
        // controller's visible count before returning the state.
        fun shown(selection: FilterSelection, title: String): FilterListState {
            viewModel.submitShownFilterState(selection)
            waitFor { viewModel.uiState.value.commonState.let { it.title == title && it.numberOfResults == controller.state.value!!.visibleResultsCount } }
            return viewModel.uiState.value
        }

        // All filters: no filter is active, so reset is off; a filter that lists no options gets no rows.
        assertEquals(FilterListState.StubFilter(CommonState("All filters", false, 4)), shown(FilterSelection.AllFilters, "All filters"))
        // Price also has no option rows and nothing active.
        assertEquals(FilterListState.StubFilter(CommonState("Price", false, 4)), shown(FilterSelection.FilterSelected(StayFilterType.PRICE), "Price"))
        // Booking sites get option rows; the first two are checked by name, and every row starts
        // out checked.
        val sites = shown(FilterSelection.FilterSelected(StayFilterType.BOOKING_PROVIDERS), "Booking sites") as FilterListState.OptionSelection
        assertEquals(listOf("StayBook", "RoomNow"), sites.items.map { it.title }.take(2))
        assertTrue(sites.items.all { it.isChecked })

        // Clearing every site hides all stays, and the filter then counts as active.
        viewModel.submitEvent(FilterAction.ClearAllAction)
        waitFor { controller.state.value!!.visibleResultsCount == 0 }
        waitFor { (viewModel.uiState.value as FilterListState.OptionSelection).items.none { it.isChecked } }
        assertTrue(viewModel.uiState.value.commonState.isActive)
        // Selecting every site brings all four stays back.
        viewModel.submitEvent(FilterAction.SelectAllAction)
        waitFor { controller.state.value!!.visibleResultsCount == 4 }
        assertEquals(4, controller.state.value!!.visibleResultsCount)
        watching.cancel()
    }
}
