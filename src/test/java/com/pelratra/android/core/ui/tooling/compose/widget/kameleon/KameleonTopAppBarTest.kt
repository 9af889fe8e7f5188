/*
 * Checks KameleonTopAppBar inside KameleonScaffold. The title shows, an item with an icon acts
 * from the bar, and an item without one is reached only through the "More options" overflow menu,
 * which closes after its item runs.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.widget.actionmenu.ActionMenuItem
import icons.AppIcons
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class KameleonTopAppBarTest {
    @get:Rule
    val rule = createComposeRule()

    @After
    fun tearDown() {
        stopKoin()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Test
    fun actionsBeyondTheBarsRoomAreInTheOverflowMenu() {
        // Records which callbacks ran, in order.
        val clicks = mutableListOf<String>()
        rule.setContent {
            KameleonTheme(isDarkTheme = false) {
                KameleonScaffold(
                    topBar = {
                        KameleonTopAppBar(
                            title = "Trip to Lisbon",
                            onNavigationClick = { clicks += "back" },
                            menuItems = listOf(
                                ActionMenuItem.Icon("Edit", AppIcons.Actions.edit) { clicks += "edit" },
                                ActionMenuItem.Item("Save", icon = AppIcons.Actions.bookmark) { clicks += "save" },
                                ActionMenuItem.Item("Share") { clicks += "share" },
                            ),
                        )
                    },
                ) { }
            }
        }

        rule.onNodeWithText("Trip to Lisbon").assertExists()
        // The bar shows "Save" as an icon, found by its content description.
        rule.onNodeWithContentDescription("Save").performClick()
        // Before the overflow opens, "Share" is not in the tree.
        rule.onNodeWithText("Share").assertDoesNotExist()
        rule.onNodeWithContentDescription("More options").performClick()
        rule.onNodeWithText("Share").performClick()
        // Neither the back button nor "Edit" is clicked, so only these two labels are recorded.
        assertEquals(listOf("save", "share"), clicks)
        // Running the overflow item also closes the menu.
        rule.onNodeWithText("Share").assertDoesNotExist()
    }
}
