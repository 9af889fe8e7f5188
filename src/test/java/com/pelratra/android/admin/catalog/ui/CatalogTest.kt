package com.pelratra.android.admin.catalog.ui

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.core.ui.styling.compose.KameleonThemeVariant
import com.pelratra.android.frontdoor.FrontDoorActions
import com.pelratra.android.navigation.MainActivity
import com.pelratra.android.navigation.MainActivityIntentBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.annotation.GraphicsMode

/** The design catalog, opened by the main navigation's showcase action: its menu and its sections' screens. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CatalogTest {

    @get:Rule
    val rule = createEmptyComposeRule()
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun openTheShowcase() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        scenario = ActivityScenario.launch(GlobalContext.get().get<MainActivityIntentBuilder>().buildMainActivityIntent(app, FrontDoorActions.actionToShowcase()))
    }

    @After
    fun tearDown() {
        scenario.close()
        stopKoin()
    }

    private fun click(text: String) = rule.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)

    private fun await(text: String) = rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    private fun catalog(): CatalogViewModel {
        lateinit var viewModel: CatalogViewModel
        scenario.onActivity { viewModel = it.getViewModel() }
        return viewModel
    }

    @Test
    fun theMenuListsTheSectionsAndTheThemeSettingsChangeTheCatalogsTheme() {
        await("Typography")
        rule.onNodeWithText("RecyclerView and lazy list").assertExists()

        click("Theme")
        await("Dark theme")
        // The sheet draws the selected skin's radio and the on switch in colour, their other states in grey.
        assertEquals(listOf(true, false, false), listOf("KAYAK", "MOMONDO", "Dark theme").map(::inColour))
        click("MOMONDO")
        rule.waitUntil(10_000) { catalog().uiState.value.themeState.themeVariant == KameleonThemeVariant.MOMONDO }
        click("Dark theme")
        rule.waitUntil(10_000) { catalog().uiState.value.themeState.darkTheme }
        assertEquals(listOf(false, true, true), listOf("KAYAK", "MOMONDO", "Dark theme").map(::inColour))
    }

    /** The pixels of the node showing [text] as its window's compose view draws them. */
    private fun pixelsOf(text: String): IntArray {
        rule.waitForIdle()
        // The sheet is a view dialog, which the rule's captureToImage doesn't capture: its compose view is drawn here.
        val node = rule.onNodeWithText(text).fetchSemanticsNode()
        val view = (node.root as ViewRootForTest).view
        val image = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val row = node.boundsInRoot
        val pixels = IntArray(row.width.toInt() * row.height.toInt())
        image.getPixels(pixels, 0, row.width.toInt(), row.left.toInt(), row.top.toInt(), row.width.toInt(), row.height.toInt())
        return pixels
    }

    /** Whether the row of [text] draws in colour (not only greys), as a selected radio or an on switch does. */
    private fun inColour(text: String): Boolean {
        val rgb = { p: Int -> listOf(p shr 16 and 255, p shr 8 and 255, p and 255) }
        return pixelsOf(text).count { rgb(it).max() - rgb(it).min() > 80 } > 20
    }

    /** Whether [text] stands out from its background (its most frequent pixel) at a contrast of 4.5:1, the least WCAG asks of text. */
    private fun readable(text: String): Boolean {
        val pixels = pixelsOf(text)
        val background = pixels.toList().groupingBy { it }.eachCount().maxBy { it.value }.key
        return pixels.count { contrast(it, background) >= 4.5 } > 20
    }

    @Test
    fun theCardSectionShowsEachCardAndBackReturnsToTheMenu() {
        await("Cards")
        click("Cards")
        await("Solid rounded card with border")
        rule.onNodeWithText("Elevated rectangle card").assertExists()

        // System back walks the catalog's own graph first.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        await("Typography")
    }

    @Test
    fun theButtonSectionShowsEachButton() {
        await("Buttons")
        click("Buttons")
        await("Solid negative button")
        rule.onNodeWithText("Stretched button").assertExists()
    }

    @Test
    fun theBottomSheetSectionOpensTheModalSheetAndTheDialogFragment() {
        await("Bottom sheet")
        click("Bottom sheet")
        await("Modal bottom sheet")
        click("Modal bottom sheet")
        await("Bottom sheet title")
        click("Cancel")
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Bottom sheet title")).fetchSemanticsNodes().isEmpty() }

        click("Bottom sheet dialog fragment")
        await("This is a message.")
    }

    @Test
    fun theUserNameFieldKeepsWhatIsTyped() {
        await("Text fields")
        click("Text fields")
        rule.waitUntil(10_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }

        // The first field that takes text: the sample above it is disabled.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("ann")
        await("ann")
    }

    @Test
    fun theMessageDemosShowTheirMessagesAndAnActionShowsTheNext() {
        await("Messages")
        click("Messages")
        await("Simple message")
        click("Message with action")
        await("This is another message.")

        click("Show")
        await("This is a message.")
        click("Clear all messages")
    }

    @Test
    fun aMessageAndItsActionReadInTheLightAndTheDarkTheme() {
        await("Messages")
        click("Messages")
        await("Message with action")
        click("Message with action")
        await("This is another message.")
        assertEquals(listOf(true, true), listOf("This is another message.", "Show").map(::readable))

        // A message with an action stays until it is acted on: the theme's change redraws it.
        click("Theme")
        await("Dark theme")
        click("Dark theme")
        rule.waitUntil(10_000) { catalog().uiState.value.themeState.darkTheme }
        assertEquals(listOf(true, true), listOf("This is another message.", "Show").map(::readable))
    }
}

/** The contrast of two colours as WCAG reckons it, 1 to 21 (text asks at least 4.5). */
internal fun contrast(first: Int, second: Int): Double {
    val channel = { c: Int -> ((c and 255) / 255.0).let { if (it <= 0.03928) it / 12.92 else Math.pow((it + 0.055) / 1.055, 2.4) } }
    val luminance = { p: Int -> 0.2126 * channel(p shr 16) + 0.7152 * channel(p shr 8) + 0.0722 * channel(p) + 0.05 }
    return maxOf(luminance(first), luminance(second)) / minOf(luminance(first), luminance(second))
}
