/*
 * Checks that car searches run in the current session come back from RecentSearchesRepository
 * newest first and can be rebuilt into search requests. It also checks that the front door's first
 * recent-search card reopens CarSearchResultsActivity with the same request, and that running that
 * search again there leaves a single card. The search helper builds a three-day round trip, picked
 * up at 9:00 and dropped off at 18:00, and blocks until the search's last response.
 */
package com.pelratra.android.streamingsearch.service.car

import android.content.Intent
import android.os.Looper
import androidx.core.content.IntentCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.common.AppConfig
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.frontdoor.FrontDoorVerticalSource
import com.pelratra.android.frontdoor.FrontDoorViewModel
import com.pelratra.android.navigation.MainActivity
import com.pelratra.android.selectBackend
import com.pelratra.android.streamingsearch.results.list.car.CarSearchResultsActivity
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.waitFor
import org.junit.Rule
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.R
import searchevents.SearchEvent
import com.pelratra.android.account.history.model.AccountHistoryCarSearch
import com.pelratra.android.core.session.SessionManager
import com.pelratra.android.frontdoor.recentsearches.RecentSearchesRepository
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import java.time.LocalDate
import java.time.LocalTime
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

@RunWith(AndroidJUnit4::class)
class RecentCarSearchesTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val backend get() = accounts.backend
    private val koin = GlobalContext.get()

    private fun search(airportCode: String, pickup: LocalDate) {
        val place = CarSearchLocationParams.Builder().setAirportCode(airportCode).build()
        val request = StreamingCarSearchRequest(place, pickup, LocalTime.of(9, 0), place, pickup.plusDays(3), LocalTime.of(18, 0), 30)
        // blockingLast waits for the search's final response, so the backend holds the finished
        // search before the history is read.
        CarSearchObservables.doSearch(koin.get<CarSearchApi>(), request, "token-1").timeout(10, TimeUnit.SECONDS).blockingLast()
    }

    @Test
    fun recentSearchesAreTheSessionsCarSearchesNewestFirstAndSearchableAgain() {
        selectBackend(backend)
        // Fetches the session before searching, so both searches are made in the session whose
        // history is read afterwards.
        koin.get<SessionManager>().refreshSessionInfo().blockingAwait()
        val pickup = LocalDate.now().plusDays(20)
        search("LIS", pickup)
        // Started after the Lisbon search, so newest-first order puts BOS first.
        search("BOS", pickup.plusDays(1))

        // The cast throws if the history holds any entry that isn't a car search.
        val searches = RecentSearchesRepository().getSearchHistory(30).blockingGet().map { it as AccountHistoryCarSearch }

        assertEquals(listOf("BOS", "LIS"), searches.map { it.pickupLocationParams.airportCode })
        // searches[1] is the older Lisbon search. The request was built with an airport code only,
        // so the city name "Lisbon" in the rebuilt request comes from the history entry.
        val again = searches[1].buildCarSearchRequest()
        assertEquals(pickup, again.pickupDate)
        assertEquals(LocalTime.of(18, 0), again.dropoffTime)
        assertEquals("Lisbon", again.pickupLocation.cityName)
    }

    @Test
    fun aRecentSearchsCardInTheFrontDoorsFeedOpensItsResultsAgainAfterWhichItIsListedOnce() {
        selectBackend(backend)
        // Waits until the enabled verticals are loaded and the recent-searches feature is on
        // before the front door is opened.
        waitFor { koin.get<FrontDoorVerticalSource>().orderedEnabledVerticals.isNotEmpty() && koin.get<AppConfig>().Feature_Recent_Searches_Cheddar() }
        koin.get<SessionManager>().refreshSessionInfo().blockingAwait()
        val pickup = LocalDate.now().plusDays(20)
        search("LIS", pickup)

        // Switches the front door to cars, then lays out the outer list (1000 by 4000) on every
        // check, because a RecyclerView creates its rows only during layout. Returns the
        // recent-searches list, or null if the feed has none.
        fun cards(activity: MainActivity): RecyclerView? {
            activity.getViewModel<FrontDoorViewModel>().submitEvent(SearchEvent.VerticalChanged(FrontDoorVertical.CARS))
            waitFor { activity.findViewById<RecyclerView>(R.id.frontDoorRv).apply { measure(0, 0); layout(0, 0, 1000, 4000) }.findViewById<RecyclerView>(R.id.recentSearchesList)?.getChildAt(0) != null }
            return activity.findViewById<RecyclerView>(R.id.recentSearchesList)
        }
        // use closes the scenario once the block ends; the intent the click started is carried out
        // of the block as its result.
        val started = ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            var next: Intent? = null
            scenario.onActivity { activity ->
                cards(activity)!!.getChildAt(0).performClick()
                // Runs the work the click posted to the main looper, so the started activity is
                // recorded before it is read.
                shadowOf(Looper.getMainLooper()).idle()
                next = shadowOf(activity).nextStartedActivity
            }
            // Fails here if the click started no activity.
            next!!
        }
        assertEquals(CarSearchResultsActivity::class.java.name, started.component!!.className)
        val again = IntentCompat.getParcelableExtra(started, CarSearchResultsActivity.EXTRA_REQUEST, StreamingCarSearchRequest::class.java)!!
        // Airport and pick-up date are compared as one list, so a failure shows both values.
        assertEquals(listOf("LIS", pickup), listOf(again.pickupLocation.airportCode, again.pickupDate))

        // The search runs again on its results screen: the next front door lists it once.
        val results = Robolectric.buildActivity(CarSearchResultsActivity::class.java, started).setup().visible().get()
        // Rows appear only once the search has run again and returned results.
        waitFor { results.findViewById<RecyclerView>(R.id.list).childCount > 0 }
        // A fresh front door must list exactly one card, so the repeated search isn't shown twice.
        ActivityScenario.launch(MainActivity::class.java).use { scenario -> scenario.onActivity { assertEquals(1, cards(it)!!.childCount) } }
    }
}
