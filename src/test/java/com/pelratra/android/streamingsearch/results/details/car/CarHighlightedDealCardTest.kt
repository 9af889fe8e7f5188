/*
 * Renders the highlighted car deal card inside the light theme with a state that holds a price, a
 * button, a rating and one feature. It checks that the feature's text appears. It then checks that
 * the book button and the rating description each send their own action to the card's callback, in
 * the order they are invoked.
 */
package com.pelratra.android.streamingsearch.results.details.car

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.AppResources
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonButtonVariant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class CarHighlightedDealCardTest {
    @get:Rule
    val rule = createComposeRule()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun bookButtonAndRatingRowEmitTheirActions() {
        val actions = mutableListOf<DealAction>()
        rule.setContent {
            // The card is wrapped in the theme so that it composes with the theme it is styled by.
            KameleonTheme(isDarkTheme = false) {
                // The trailing lambda is the card's action callback; each action it emits is
                // appended to the list.
                CarHighlightedDealCard(
                    CarHighlightedProviderUiState(
                        price = "$25",
                        buttonLabel = "View deal",
                        buttonVariant = KameleonButtonVariant.Solid.Action,
                        rating = "8.6",
                        ratingDescription = "Excellent",
                        carFeatures = listOf(CarFeature(AppResources.LayoutDrawableIds.ic_kameleon_user, "5 seats")),
                    ),
                ) { actions += it }
            }
        }
        // The one CarFeature's text shows in the card's feature row.
        rule.onNodeWithText("5 seats").assertExists()
        // The logo has no address here and its image never loads, so the actions are invoked as accessibility would.
        rule.onNodeWithText("View deal").performSemanticsAction(SemanticsActions.OnClick)
        // The rating description is part of the tappable rating row, which emits ShowInfoDetails.
        rule.onNodeWithText("Excellent").performSemanticsAction(SemanticsActions.OnClick)
        // The list holds the book action first because the button was invoked first.
        assertEquals(listOf(DealAction.BookOrViewDealAction, DealAction.ShowInfoDetails), actions)
    }
}
