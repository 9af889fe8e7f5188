/*
 * Drives the stays results screen under Robolectric against a BackendStandIn. Each test opens a
 * Lisbon stays link through DeepLinkActivity, takes the intent that activity starts, and opens the
 * results screen with it. The tests then wait on HotelSearchController's state and check the
 * RecyclerView rows and the Compose sort and filter sheets against that state, then follow a row
 * to the details screen or, in a French locale, the legal notice link. Every activity goes through
 * open, so tearDown can destroy them all before Koin is stopped and the backend is closed.
 */
package com.pelratra.android.streamingsearch.results.list.hotel

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.content.IntentCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendStandIn
import com.pelratra.android.admin.catalog.ui.contrast
import com.pelratra.android.common.AppConfig
import com.pelratra.android.R
import com.pelratra.android.linking.DeepLinkActivity
import com.pelratra.android.search.hotels.filters.StayFilterType
import com.pelratra.android.search.hotels.model.HotelSortOption
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import com.pelratra.android.selectBackend
import com.pelratra.android.streamingsearch.results.details.hotel.HotelResultDetailsActivity
import com.pelratra.android.streamingsearch.results.list.hotel.stays.StaySearchResultsFragment
import filtertoolbar.FilterToolbarEvent
import com.pelratra.android.search.hotels.service.HotelSearchController
import com.pelratra.android.waitFor
import java.time.LocalDate
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
class StaySearchResultsActivityTest {

    private val backend = BackendStandIn()

    /** The screens opened, destroyed after each test so that their compositions end with it. */
    private val screens = mutableListOf<ActivityController<*>>()

    /**
     * Records each controller before setup so tearDown can destroy it, including screens whose
     * setup or later assertions fail.
     */
    private fun <T : Activity> open(activityClass: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(activityClass, intent).also { screens.add(it) }.setup().get()

    @After
    fun tearDown() {
        screens.forEach { it.destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
        backend.close()
    }

    @get:Rule
    val rule = createEmptyComposeRule()

    /** The results screen's intent, as a stays link to Lisbon opens it. */
    private fun openLisbonLink(): Intent {
        val koin = GlobalContext.get()
        selectBackend(backend)
        // Blocks until the AppConfig served by the newly selected backend turns Feature_Trips on,
        // before any link is opened.
        waitFor { koin.get<AppConfig>().Feature_Trips() }
        val checkIn = LocalDate.now().plusDays(20)
        // Check-out is three days after check-in, for example check-in in 20 days and check-out in
        // 23, which gives the three nights that responseNumNights is expected to report.
        val link = "https://www.pelratra.com/hotels/Lisbon-c27549/$checkIn/${checkIn.plusDays(3)}/2adults"
        val linkActivity = open(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        waitFor { linkActivity.isFinishing }
        // DeepLinkActivity finishes after starting the results screen, so the intent it started is
        // read back from the application's shadow rather than launched.
        return shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
    }

    /** The names on the list's stay rows, as laid out. */
    private fun RecyclerView.stayNames(): List<String> {
        // Runs pending main-looper work so adapter updates are applied before the list is
        // measured.
        shadowOf(Looper.getMainLooper()).idle()
        // A fixed 1080 by 20000 exact size lays out every row at once, not only a screenful;
        // mapNotNull then drops rows without a name view, such as text rows.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        return (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView?>(R.id.name)?.text?.toString() }
    }

    /**
     * Matches by prefix so a row whose text continues past the given words still matches; returns
     * null when no row's text starts with it.
     */
    private fun RecyclerView.textRow(text: String): View? =
        (0 until childCount).map { getChildAt(it) }.firstOrNull { it.findViewById<TextView?>(R.id.resultsRowText)?.text?.startsWith(text) == true }

    @Test
    fun aStaysLinkOpensTheResultsScreenWhichRunsItsSearchOnce() {
        val koin = GlobalContext.get()
        val results = openLisbonLink()

        val screen = open(StaySearchResultsActivity::class.java, results)
        val controller = koin.get<HotelSearchController>()
        // All later assertions read the controller's state, so they wait until it reports the
        // search complete.
        waitFor { controller.state.value?.isComplete == true }

        assertEquals("Lisbon", screen.title)
        val search = controller.state.value!!
        assertEquals(listOf(4, 3), listOf(search.visibleResultsCount, search.responseNumNights))
        // Opened again for the same search, the screen shows the one it ran.
        open(StaySearchResultsActivity::class.java, results)
        assertEquals(search.searchId, controller.state.value?.searchId)
    }

    @Test
    fun theListShowsTheStaysTheSortAndFilterSheetsChangeThemAndARowOpensItsDetails() {
        val screen = open(StaySearchResultsActivity::class.java, openLisbonLink())
        val controller = GlobalContext.get().get<HotelSearchController>()
        waitFor { controller.state.value?.isComplete == true }
        // single fails unless the screen holds exactly one fragment, which must be the results
        // fragment.
        val fragment = screen.supportFragmentManager.fragments.single() as StaySearchResultsFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.resultsList)
        waitFor { list.stayNames().size == 4 }
        assertEquals(controller.state.value!!.visibleResults.map { it.name }, list.stayNames())
        // A row shows its stay's stars, in the stars layout that the row's binding includes.
        val first = controller.state.value!!.visibleResults.first()
        val firstRow = (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<TextView?>(R.id.name)?.text?.toString() == first.name }
        // A stay with 4 stars, for example, must show exactly four star characters.
        assertEquals("\u2605".repeat(first.stars), firstRow.findViewById<TextView>(R.id.starsContainer).text.toString())

        // Captures the order shown before any sort is picked, to compare against the sorted order.
        val byDeals = list.stayNames()
        fragment.viewModel.submitFilterToolbarEvent(FilterToolbarEvent.SortClicked)
        rule.onNodeWithText("Cheapest").performClick()
        waitFor { controller.state.value!!.sort == HotelSortOption.CHEAPEST }
        val cheapestFirst = controller.state.value!!.visibleResults.map { it.name }
        // The sort must actually change the order, so that the list matching cheapestFirst below
        // shows it followed the sort.
        assertNotEquals(byDeals, cheapestFirst)
        waitFor { list.stayNames() == cheapestFirst }

        // The amenities filter leaves two stays: the list tells so beside similar stays, and a tap on that clears it.
        fragment.viewModel.submitFilterToolbarEvent(FilterToolbarEvent.FilterClicked(StayFilterType.AMENITIES))
        // Compose nodes are waited on through the rule, for up to 10,000 ms, until the amenities
        // sheet shows its "pool" option.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("pool")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("pool").performClick()
        waitFor { controller.state.value!!.visibleResultsCount == 2 }
        val filtered = controller.state.value!!.visibleResults.map { it.name }
        // The header above the list counts them, as the list's inline sort row does.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("2 results")).fetchSemanticsNodes().size == 2 }
        // Only the first two rows are compared because rows after the filtered stays can hold
        // other content.
        waitFor { list.stayNames().take(2) == filtered && list.textRow("2 stays match your filters") != null }
        list.textRow("2 stays match your filters")!!.performClick()
        // Clearing the filter restores all four stays while the cheapest sort stays in force.
        waitFor { controller.state.value!!.visibleResultsCount == 4 && list.stayNames() == cheapestFirst }
        // Both sheets are closed and Compose is idled so no sheet remains open when a list row is
        // tapped.
        fragment.viewModel.closeStayFilter()
        fragment.viewModel.closeSort()
        rule.waitForIdle()

        // Chooses the stay by its hotel id; single fails unless exactly one visible result carries
        // it.
        val stay = controller.state.value!!.visibleResults.single { it.hotelId == "H1001" }
        // Called only for its side effect: it idles the looper and lays the list out again so the
        // rows are current before one is tapped.
        list.stayNames()
        (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<TextView?>(R.id.name)?.text?.toString() == stay.name }.performClick()
        val details = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(HotelResultDetailsActivity::class.java.name, details.component?.className)
        // The details request pins the tapped stay: its pinnedResultId must equal the stay's
        // hotelId.
        assertEquals(stay.hotelId, IntentCompat.getParcelableExtra(details, HotelResultDetailsActivity.EXTRA_STAYS_REQUEST, StaysSearchRequest::class.java)?.pinnedResultId)

        // The details list the stay's booking sites as deal rows, and under them its newest reviews in the device's language.
        val content = open(HotelResultDetailsActivity::class.java, details).findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // The deals list and the reviews group are found by their position under the content root,
        // so a change in the details layout's child order breaks these casts.
        val deals = content.getChildAt(1) as RecyclerView
        val reviews = content.getChildAt(2) as ViewGroup
        // stayNames is reused because deal rows show each booking site in the same name view.
        waitFor { deals.stayNames().size == 2 && reviews.childCount > 0 }
        assertEquals(listOf("StayBook", "RoomNow"), deals.stayNames())
        // The reviews group's first child is the header with the review count and its second is
        // the first review's score, author and text.
        assertEquals(listOf("Guest reviews (3)", "6.0 Tom: Good location, but breakfast was crowded."), (0..1).map { (reviews.getChildAt(it) as TextView).text.toString() })
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    fun inFranceTheListEndsWithTheLegalNoticesLinkWhichOpensIt() {
        val screen = open(StaySearchResultsActivity::class.java, openLisbonLink())
        val list = (screen.supportFragmentManager.fragments.single() as StaySearchResultsFragment).requireView().findViewById<RecyclerView>(R.id.resultsList)
        waitFor { list.stayNames().size == 4 }

        val row = list.textRow("Legal notice")!!
        val text = row.findViewById<TextView>(R.id.resultsRowText)
        // The first 12 characters are the words "Legal notice", and exactly one URLSpan must cover
        // them.
        val link = (text.text as Spanned).getSpans(0, 12, URLSpan::class.java).single()
        // The link reads on the row's background.
        assertTrue(contrast(text.linkTextColors.defaultColor, (text.background as ColorDrawable).color) >= 4.5)
        row.performClick()
        val page = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, backend.baseUrl() + "impressum"), listOf(page.action, link.url))
        assertEquals(link.url, page.dataString)
        assertTrue("Legal notice" in java.net.URL(page.dataString).readText())
    }
}
