/*
 * Checks two fields. In KameleonTextField, typed text goes back through the caller's state and
 * clears an error computed from it. In KameleonDropdownTextField, a picked option reaches the
 * caller and is then found on screen.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class KameleonTextFieldTest {
    @get:Rule
    val rule = createComposeRule()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun typedTextReachesTheCallerAndAnErrorIsShown() {
        rule.setContent {
            KameleonTheme(isDarkTheme = false) {
                // Hoisted here and written by onValueChange; the error text below is recomputed
                // from it.
                var text by remember { mutableStateOf("") }
                KameleonTextField(
                    staticValue = text,
                    onValueChange = { text = it },
                    label = "Email",
                    errorText = if (text.contains("@")) null else "Enter an email address",
                )
            }
        }

        rule.onNodeWithText("Email").assertExists()
        // Empty text has no "@", so the error shows from the start.
        rule.onNodeWithText("Enter an email address").assertExists()
        // The only node with a set-text action is the field itself.
        rule.onNode(hasSetTextAction()).performTextInput("ana@example.com")
        rule.onNodeWithText("Enter an email address").assertDoesNotExist()
        rule.onNodeWithText("ana@example.com").assertExists()
    }

    @Test
    fun dropdownShowsThePickedOption() {
        var picked: DropDownItem? = null
        // The first argument is the value the callback hands on; the second is the label shown.
        val options = listOf(DropDownItem("EUR", "Euro"), DropDownItem("USD", "US dollar"))
        rule.setContent {
            KameleonTheme(isDarkTheme = false) {
                // selectedText stays "Euro": onSelectItem only records the item and never changes
                // it.
                KameleonDropdownTextField(selectedText = "Euro", optionItems = options, onSelectItem = { picked = it }, hint = "Currency")
            }
        }

        // Clicking the shown text opens the options.
        rule.onNodeWithText("Euro").performClick()
        rule.onNodeWithText("US dollar").performClick()
        assertEquals("USD", picked?.value)
        rule.onNodeWithText("US dollar").assertExists()
    }
}
