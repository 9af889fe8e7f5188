/*
 * Composes Kameleon components inside KameleonTheme and drives them with Compose test clicks. Each
 * callback records a label in a list, so the checks cover both which callbacks ran and in what
 * order. The progress test instead flips a snapshot state from the test and checks the recomposed
 * text.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

/** The Kameleon families that no screen of the build composes yet: dialogs, chips, switch, card, badge, progress. */
@RunWith(AndroidJUnit4::class)
class KameleonFamiliesTest {
    @get:Rule
    val rule = createComposeRule()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun alertDialogAndActionTextRunTheirActions() {
        // Shared with the callbacks; the assertion reads it after all the clicks.
        val clicks = ArrayList<String>()
        rule.setContent {
            KameleonTheme(isDarkTheme = false) {
                KameleonActionText(text = "Edit", onClick = { clicks += "edit" })
                // Composed unconditionally, so the dialog stays up after Delete and Keep can still
                // be clicked.
                KameleonAlertDialog(
                    onDismissRequest = { clicks += "dismissed" }, title = "Delete trip?", text = "It can't be undone.",
                    textConfirm = "Delete", onConfirmClick = { clicks += "confirm" }, textDismiss = "Keep",
                )
            }
        }
        rule.onNodeWithText("It can't be undone.").assertExists()
        rule.onNodeWithText("Edit").performClick()
        rule.onNodeWithText("Delete").performClick()
        // The dismiss button reports through onDismissRequest, which records "dismissed".
        rule.onNodeWithText("Keep").performClick()
        assertEquals(listOf("edit", "confirm", "dismissed"), clicks)
    }

    @Test
    fun chipCardAndSwitchReportTheirTaps() {
        val taps = ArrayList<String>()
        rule.setContent {
            // Held in the composition and written back by the switch, so each tap flips it.
            var checked by remember { mutableStateOf(false) }
            KameleonTheme(isDarkTheme = false) {
                Column {
                    KameleonChip(label = "Nonstop", secondaryLabel = "$120", state = TabState.Active, onClick = { taps += "chip" })
                    KameleonCard(onClick = { taps += "card" }) {
                        KameleonBadge(text = "Cheapest", variant = BadgeVariant.Positive)
                        KameleonHorizontalDivider()
                    }
                    KameleonSwitch(checked = checked, onCheckedChange = { checked = it; taps += "switch $it" })
                }
            }
        }
        rule.onNodeWithText("Nonstop").performClick()
        // Tapping the badge text lands on the card around it and records "card".
        rule.onNodeWithText("Cheapest").performClick()
        // onNode needs exactly one match, so the switch must be the only toggleable node here.
        rule.onNode(isToggleable()).performClick()
        rule.onNode(isToggleable()).performClick()
        // The switch reports true and then false, since each change is fed back as checked.
        assertEquals(listOf("chip", "card", "switch true", "switch false"), taps)
    }

    @Test
    fun progressIndicatorShowsItsTextUntilDoneThenTheCompletedText() {
        // Created outside the composition; writing it later recomposes the indicator.
        var done by mutableStateOf(false)
        rule.setContent {
            KameleonTheme(isDarkTheme = false) {
                Column {
                    KameleonHorizontalProgressIndicator(inProgressText = "Searching", completedText = "Search complete", isDone = done)
                    // The circular indicator and the placeholder are only composed, with no check
                    // on them.
                    KameleonCircularProgressIndicator()
                    KameleonPlaceholder(width = 80.dp, height = 12.dp)
                }
            }
        }
        rule.onNodeWithText("Searching").assertExists()
        done = true
        rule.onNodeWithText("Search complete").assertExists()
        // Once done, the in-progress text is gone rather than shown beside the completed one.
        rule.onNodeWithText("Searching").assertDoesNotExist()
    }
}
