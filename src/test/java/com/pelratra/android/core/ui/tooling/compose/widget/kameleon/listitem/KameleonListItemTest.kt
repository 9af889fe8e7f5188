/*
 * Checks Kameleon list items. Rows with a checkbox and a counter report their changes as
 * KameleonListItemEvent values tagged by row, and a disabled row reports nothing. A card list
 * hands back the tapped model.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon.listitem

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.listitem.KameleonListItemEvent.CheckedChange
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.listitem.KameleonListItemEvent.CounterChange
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class KameleonListItemTest {
    @get:Rule
    val rule = createComposeRule()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun actionRowsReportTheirChangesAndDisabledRowsIgnoreTaps() {
        val events = mutableListOf<Pair<String, KameleonListItemEvent>>()
        rule.setContent {
            KameleonTheme(isDarkTheme = false) {
                Column {
                    // Starts unchecked, so the tap reports CheckedChange(true).
                    KameleonListItem(ListItemModel.ListItemGroup.ListItemEntry("Free cancellation", isChecked = false)) { events += "cancel" to it }
                    // The counter starts at 0; the model is never replaced, yet the second tap
                    // reports 2, so the row keeps its own count.
                    KameleonListItem(ListItemModel.ListItemGroup.ListItemActionCounter("Bags")) { events += "bags" to it }
                    KameleonListItem(ListItemModel.Simple.Chevron("Sold out", isEnabled = false)) { events += "sold" to it }
                }
            }
        }

        rule.onNodeWithText("Free cancellation").performClick()
        // "+" must match a single node, which holds while only the counter row has one.
        rule.onNodeWithText("+").performClick()
        rule.onNodeWithText("+").performClick()
        // Disabled, so this tap adds no event.
        rule.onNodeWithText("Sold out").performClick()

        assertEquals(listOf("cancel" to CheckedChange(true), "bags" to CounterChange(1), "bags" to CounterChange(2)), events)
        // The counter shows its count after both taps.
        rule.onNodeWithText("2").assertExists()
    }

    @Test
    fun cardListHandsOnTheTappedItem() {
        // Ids 1 and 2 let the assertion tell which item came back.
        val items = listOf(ListItemModel.Simple.Text("Flights", id = 1), ListItemModel.Simple.Text("Stays", id = 2))
        var tapped: ListItemModel? = null
        rule.setContent {
            KameleonTheme(isDarkTheme = false) {
                KameleonCardItemList(items, onItemClick = { tapped = it })
            }
        }

        rule.onNodeWithText("Stays").performClick()
        assertEquals(2, tapped?.id)
    }
}
