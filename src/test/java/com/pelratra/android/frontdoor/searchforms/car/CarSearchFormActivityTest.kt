/*
 * Launches the car search form activity with a prefilled CarSearchFormContext.Request, clicks
 * start search and inspects the intent it starts. The first test checks that the pickup and
 * drop-off places, drop-off date and time, and driver age reach the StreamingCarSearchRequest
 * unchanged. The second test points the app at the rule's backend and pushes one car class into
 * the form's view model. It then builds the results activity from the captured intent and waits
 * for the first search phase, expecting that class to be the only selected car-class filter.
 */
package com.pelratra.android.frontdoor.searchforms.car

import android.content.Intent
import android.view.View
import androidx.core.content.IntentCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.search.status.SearchStatus
import com.pelratra.android.R
import com.pelratra.android.core.server.model.business.CarsConfigClassType
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.selectBackend
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.params.FrontDoorHelper
import com.pelratra.android.streamingsearch.results.list.car.CarSearchResultsActivity
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.waitFor
import java.time.LocalDate
import java.time.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class CarSearchFormActivityTest {

    @get:Rule
    val accounts = BackendAccounts()

    @After
    fun tearDown() {
        // Stops the global Koin container after each test.
        stopKoin()
    }

    @Test
    fun theCarFormScreenSearchesTheOneWayTripItIsOpenedWith() {
        // Different pickup and drop-off airports make this a one-way trip.
        val lisbon = CarSearchLocationParams.Builder().setDisplayName("Lisbon (LIS)").setAirportCode("LIS").build()
        val porto = CarSearchLocationParams.Builder().setDisplayName("Porto (OPO)").setAirportCode("OPO").build()
        // Dates are counted from today, so they stay in the future on any day the test runs.
        val pickup = LocalDate.now().plusDays(5)
        // Pickup on that date at 10:00, drop-off three days later at 12:00, driver age 30; the
        // last three values are asserted below.
        val formContext = CarSearchFormContext.Request(lisbon, porto, pickup, LocalTime.of(10, 0), pickup.plusDays(3), LocalTime.of(12, 0), 30)
        val intent = Intent(ApplicationProvider.getApplicationContext(), CarSearchFormActivity::class.java)
            .putExtra(FrontDoorHelper.EXTRA_CAR_FORM_CONTEXT, formContext)

        ActivityScenario.launch<CarSearchFormActivity>(intent).use { scenario ->
            scenario.onActivity { form ->
                form.findViewById<View>(R.id.startSearch).performClick()

                // Under Robolectric the started activity is recorded, not launched, and
                // nextStartedActivity hands back that intent.
                val started = shadowOf(form).nextStartedActivity
                assertEquals(CarSearchResultsActivity::class.java.name, started.component!!.className)
                // The !! fails the test if the results intent carries no request extra.
                val request = IntentCompat.getParcelableExtra(started, CarSearchResultsActivity.EXTRA_REQUEST, StreamingCarSearchRequest::class.java)!!
                assertEquals(listOf(lisbon, porto), listOf(request.pickupLocation, request.dropoffLocation))
                assertEquals(listOf(pickup.plusDays(3), LocalTime.of(12, 0)), listOf(request.dropoffDate, request.dropoffTime))
                assertEquals(30, request.driverAge)
            }
        }
    }

    @Test
    fun theCarClassesChosenOnTheFormNarrowTheResultsItOpens() {
        // Only this test builds the results screen, so only it needs the backend selected before
        // the form is launched.
        selectBackend(accounts.backend)
        val boston = CarSearchLocationParams.Builder().setDisplayName("BOS").setAirportCode("BOS").build()
        val pickup = LocalDate.now().plusDays(5)
        // The same place at both ends makes this a round trip from Boston.
        val formContext = CarSearchFormContext.Request(boston, boston, pickup, LocalTime.of(10, 0), pickup.plusDays(3), LocalTime.of(10, 0), 30)
        val intent = Intent(ApplicationProvider.getApplicationContext(), CarSearchFormActivity::class.java)
            .putExtra(FrontDoorHelper.EXTRA_CAR_FORM_CONTEXT, formContext)
        // This is lateinit because it is assigned inside the onActivity callback and read after
        // the scenario has been closed.
        lateinit var started: Intent
        ActivityScenario.launch<CarSearchFormActivity>(intent).use { scenario ->
            scenario.onActivity { form ->
                // The server's config lists no car classes here: one of the stand-in's Boston classes (its filter key is its name).
                form.getViewModel<CarSearchFormViewModel>().onCarTypesUpdated(listOf(CarsConfigClassType("Minivan", "Minivan")))
                form.findViewById<View>(R.id.startSearch).performClick()
                started = shadowOf(form).nextStartedActivity
            }
        }

        // The captured intent creates the real results activity; setup and visible drive it
        // through its lifecycle until it is shown.
        val results = Robolectric.buildActivity(CarSearchResultsActivity::class.java, started).setup().visible().get()
        // Until its search answers, the screen may show the filters of an earlier test's search.
        waitFor { results.searchState?.uiState == SearchStatus.FIRST_PHASE_COMPLETE }
        // Only the selected entries are compared, so Minivan must be selected and no other class
        // may be.
        assertEquals(listOf("Minivan"), results.filterData!!.carClass!!.filter { it.isSelected }.map { it.value })
    }
}
