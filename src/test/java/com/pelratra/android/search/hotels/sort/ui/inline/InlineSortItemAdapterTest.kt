/*
 * Inflates the inline sort row's layout, binds it through the adapter's view holder, and then
 * finds the row's texts by their wording. It checks that the row shows the result count and the
 * sort label. It also checks that taps on the sort label and on the reset text reach the adapter's
 * callback as actions, in the order of the taps.
 */
package com.pelratra.android.search.hotels.sort.ui.inline

import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class InlineSortItemAdapterTest {

    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @After
    fun tearDown() {
        // Stops the global Koin context so that the next test's application can start its own Koin
        // context without a clash.
        stopKoin()
    }

    @Test
    fun theRowShowsTheCountAndSortAndHandsOnItsTaps() {
        val actions = mutableListOf<InlineSortAction>()
        // Inflation, holder creation and setContentView touch views, so they run on the activity's
        // main thread.
        rule.runOnUiThread {
            val view = LayoutInflater.from(rule.activity).inflate(R.layout.search_stays_inline_sort, null)
            val holder = InlineSortItemAdapter { actions += it }.createViewHolder(view)
            rule.activity.setContentView(view)
            // The count 2 becomes the "2 results" text, and the two string ids give the
            // few-results message and the cheapest sort label checked below.
            holder.bind(StayInlineSortUiState(2, false, R.string.INLINE_SORT_FEW_RESULTS_MATCHED, R.string.HOTEL_SORT_OPTION_CHEAPEST))
        }

        rule.onNodeWithText("2 results").assertExists()
        rule.onNodeWithText("Cheapest").performClick()
        rule.onNodeWithText("Only a few stays match your filters. Reset all filters").performClick()
        // The order is the order of the taps: the sort label first opens the sort selection, then
        // the reset text resets the filters.
        assertEquals(listOf(InlineSortAction.OpenSortSelection, InlineSortAction.ResetAllFilters), actions)
    }
}
