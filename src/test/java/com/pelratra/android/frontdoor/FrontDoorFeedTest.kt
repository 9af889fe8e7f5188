/*
 * Launches the main screen against the backend from the BackendAccounts rule. It inspects the
 * front door's feed as laid out with native graphics: recent car searches, the explore carousel's
 * card geometry, the feed after returning from explore, the travel tools and the packages tab
 * label. frontDoor selects the backend, waits for its config, runs any setup, launches the
 * activity and runs the checks inside it. feed advances the main looper and lays the list out at a
 * fixed 1000 by 4000 size. This way its children exist and have positions before they are looked
 * up.
 */
package com.pelratra.android.frontdoor

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.common.AppConfig
import com.pelratra.android.explore.ExploreFragment
import com.pelratra.android.explore.ExploreIntentBuilder
import com.pelratra.android.navigation.MainActivity
import com.pelratra.android.selectBackend
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.waitFor
import java.time.Duration
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import searchevents.SearchEvent

/** The front door's feed as it is drawn (native graphics: text measured as on a phone) at the program's start. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FrontDoorFeedTest {

    @get:Rule
    val accounts = BackendAccounts()
    /**
     * Taken when the instance is built, so the Koin container must already be started by then.
     */
    private val koin = GlobalContext.get()

    /**
     * beforeLaunch runs after the config has loaded and before the activity starts, so whatever it
     * records is there when the screen first builds its feed.
     */
    private fun frontDoor(beforeLaunch: () -> Unit = {}, check: (MainActivity) -> Unit) {
        selectBackend(accounts.backend)
        waitFor { koin.get<AppConfig>().Feature_Cars_Search() }
        beforeLaunch()
        ActivityScenario.launch(MainActivity::class.java).use { it.onActivity(check) }
    }

    /** The feed as drawn: a frame passes (the bindings' updates), then it is laid out. */
    private fun feed(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.frontDoorRv)
        .apply { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); measure(0, 0); layout(0, 0, 1000, 4000) }

    @Test
    fun theCarsTabsRecentSearchRowsNameTheirPlaceAndDates() = frontDoor({ accounts.searchCars("OPO"); accounts.searchCars("BOS") }) { activity ->
        activity.getViewModel<FrontDoorViewModel>().submitEvent(SearchEvent.VerticalChanged(FrontDoorVertical.CARS))
        fun rows() = feed(activity).findViewById<ViewGroup>(R.id.recentSearchesList)
        // Each wait pass calls feed again, so the looper advances and the list is laid out anew
        // until both rows exist.
        waitFor { rows()?.childCount == 2 }

        // The expected dates put the pickup five days from today and the drop-off three days after
        // it.
        val pickup = LocalDate.now().plusDays(5)
        val shown = (0 until 2).map { row -> listOf(R.id.title, R.id.subtitle).map { rows()!!.getChildAt(row).findViewById<TextView>(it).text.toString() } }
        // BOS, searched last, is expected in the first row.
        assertEquals(listOf(listOf("Boston (BOS)", "$pickup - ${pickup.plusDays(3)}"), listOf("Porto (OPO)", "$pickup - ${pickup.plusDays(3)}")), shown)
    }

    @Test
    fun theExploreCarouselsCardsStandSideBySideEachItsPictureOverItsTitle() = frontDoor { activity ->
        fun cards() = feed(activity).findViewById<ViewGroup>(R.id.exploreCarousel)
        waitFor { (cards()?.childCount ?: 0) >= 2 }

        val (lisbon, porto) = listOf(cards()!!.getChildAt(0), cards()!!.getChildAt(1))
        // Adjacent cards must be separated by exactly the carousel gap dimension.
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.cheddar_carousel_item_gap), porto.left - lisbon.right)
        val (image, title) = listOf(lisbon.findViewById<View>(R.id.image), lisbon.findViewById<View>(R.id.title))
        // The picture must span the card's width and end at or above the title's top, and the
        // title must be narrower than the card.
        assertTrue(image.width == lisbon.width && image.bottom <= title.top && title.width < lisbon.width)
    }

    @Test
    fun backFromTheExploreALinkOpensAboveItTheFrontDoorShowsItsFeed() {
        selectBackend(accounts.backend)
        waitFor { koin.get<AppConfig>().Feature_Cars_Search() }
        // As the link handling opens explore: a new main screen, explore above its front door.
        ActivityScenario.launch<MainActivity>(koin.get<ExploreIntentBuilder>().buildIntent(koin.get(), null)).use { scenario ->
            scenario.onActivity { activity ->
                waitFor { activity.supportFragmentManager.findFragmentById(R.id.main_container) is ExploreFragment }
                // Going back from explore returns to the front door of the same main screen.
                activity.onBackPressedDispatcher.onBackPressed()
                fun cards() = feed(activity).findViewById<ViewGroup>(R.id.exploreCarousel)
                waitFor { (cards()?.childCount ?: 0) >= 2 }
                assertTrue(cards()!!.childCount >= 2)
            }
        }
    }

    @Test
    fun eachTravelToolShowsItsWordAndThePackagesTabsLabelFitsOnOneLine() = frontDoor { activity ->
        val tracker = ArrayList<View>()
        waitFor { feed(activity).findViewsWithText(tracker, activity.getString(R.string.FRONT_DOOR_TRAVEL_TOOLS_FLIGHT_TRACKER), View.FIND_VIEWS_WITH_TEXT); tracker.isNotEmpty() }
        // isShown requires the view and every one of its ancestors to be visible.
        assertTrue(tracker.single().isShown)
        // Signed out with no recent search: the hidden unit leaves no band above the tools.
        assertEquals(0, (feed(activity).findViewById<View>(R.id.recentSearchesList).parent as View).height)

        // The header's first child is the Compose root, whose semantics tree is searched for the
        // packages tab.
        val header = activity.findViewById<ViewGroup>(R.id.composeViewHeader).getChildAt(0) as RootForTest
        // The unmerged tree is used so that the label's own node is found. single fails unless
        // exactly one node's text equals that label.
        val packages = header.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .single { it.config.getOrNull(SemanticsProperties.Text)?.map { text -> text.text } == listOf(activity.getString(R.string.ACCESSIBILITY_FRONT_DOOR_PACKAGES)) }
        // The text layout action fills the list with the label's measured layout.
        val layout = ArrayList<TextLayoutResult>().also { packages.config[SemanticsActions.GetTextLayoutResult].action!!(it) }
        assertEquals(1, layout.single().lineCount)
    }
}
