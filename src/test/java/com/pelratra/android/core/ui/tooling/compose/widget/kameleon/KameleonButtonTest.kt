/*
 * Checks that a themed KameleonButton shows its text, counts a click when enabled and ignores the
 * click when disabled.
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
class KameleonButtonTest {
    @get:Rule
    val rule = createComposeRule()

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Composes the button and returns a reader of its click count. It returns a lambda because the
     * count changes after this call returns, and an Int returned here would stay at 0.
     */
    private fun showButton(variant: KameleonButtonVariant, enabled: Boolean): () -> Int {
        var clicks = 0
        rule.setContent {
            KameleonTheme(isDarkTheme = false) {
                KameleonButton(onClick = { clicks++ }, text = "Apply", enabled = enabled, variant = variant)
            }
        }
        return { clicks }
    }

    @Test
    fun showsItsTextAndReactsToAClick() {
        val clicks = showButton(KameleonButtonVariant.Solid.Progress, enabled = true)
        // One click on the Progress variant counts once.
        rule.onNodeWithText("Apply").performClick()
        assertEquals(1, clicks())
    }

    @Test
    fun disabledButtonIgnoresClicks() {
        // On a disabled Outline button the click is performed, but onClick never runs.
        val clicks = showButton(KameleonButtonVariant.Outline, enabled = false)
        rule.onNodeWithText("Apply").performClick()
        assertEquals(0, clicks())
    }
}
