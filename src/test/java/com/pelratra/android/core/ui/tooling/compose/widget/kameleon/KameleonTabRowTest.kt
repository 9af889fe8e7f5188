/*
 * Checks that KameleonTabRow marks a tab selected once it is clicked. The selected index is held
 * in composition state and set from the tab item the row hands back.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class KameleonTabRowTest {
    @get:Rule
    val rule = createComposeRule()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun tappedTabBecomesTheSelectedOne() {
        val tabs = listOf(KameleonLabel.Large("Cheapest"), KameleonLabel.Price("Best", "$120"))
        rule.setContent {
            KameleonTheme(isDarkTheme = false) {
                var selected by remember { mutableIntStateOf(0) }
                // The clicked item is mapped back to its index with indexOf, which gives the first
                // equal item.
                KameleonTabRow(selectedTabIndex = selected, tabItems = tabs, onTabClick = { selected = tabs.indexOf(it) })
            }
        }

        // Matched by substring, so the node is found even when its text holds more than the label.
        rule.onNodeWithText("Best", substring = true).performClick()
        rule.onNodeWithText("Best", substring = true).assertIsSelected()
    }
}
