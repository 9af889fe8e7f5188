/*
 * Checks that KameleonBottomSheetContent shows its subtitle and content slot, and wires each of
 * its three buttons to its own callback.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class KameleonSheetTest {
    @get:Rule
    val rule = createComposeRule()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun sheetShowsItsTitleContentAndButtons() {
        val clicks = mutableListOf<String>()
        // Builds a Solid.Action button whose callback records its own text.
        fun button(text: String) = BottomSheetButton(text, { clicks += text }, KameleonButtonVariant.Solid.Action)
        rule.setContent {
            KameleonTheme(isDarkTheme = false) {
                KameleonBottomSheetContent(
                    title = "Stops",
                    subtitle = "Filters",
                    positiveButton = button("Done"),
                    negativeButton = button("Cancel"),
                    action = button("Clear"),
                ) { KameleonText("Nonstop only") }
            }
        }

        // The title "Stops" is passed but not checked.
        rule.onNodeWithText("Filters").assertExists()
        rule.onNodeWithText("Nonstop only").assertExists()
        // Clicked in the reverse of the parameter order, so the recorded order shows each click
        // reaching its own button's callback.
        listOf("Clear", "Cancel", "Done").forEach { rule.onNodeWithText(it).performClick() }
        assertEquals(listOf("Clear", "Cancel", "Done"), clicks)
    }
}
