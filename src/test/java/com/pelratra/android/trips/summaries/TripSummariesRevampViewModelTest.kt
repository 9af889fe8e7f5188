/*
 * Takes TripSummariesRevampViewModel from the global Koin container and checks two outcomes. One
 * is the onboarding shown to a signed-out user with an empty database. The other is the stored
 * show-all-trips flag after the filter toggle. Koin is stopped after each test.
 */
package com.pelratra.android.trips.summaries

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.trips.common.TripsPreferenceStore
import com.pelratra.android.trips.database.room.TripsRoomDatabase
import com.pelratra.android.trips.summaries.activities.tripsummaries.FilterMenuItem
import com.pelratra.android.trips.summaries.activities.tripsummaries.TripSummariesRevampViewModel
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import onboarding.OnboardingItems
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class TripSummariesRevampViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun signedOutUserWithoutTripsOrFlightsGetsTheOnboarding() {
        // The database is one per process, so what earlier tests stored is cleared first.
        thread { GlobalContext.get().get<TripsRoomDatabase>().clearAllTables() }.join()
        val viewModel = GlobalContext.get().get<TripSummariesRevampViewModel>()

        viewModel.checkForTripsCount()

        // Polls up to 100 times, 20 ms apart (about two seconds), idling the main looper on each
        // pass so posted updates arrive. Once a value is set, the remaining passes do nothing.
        repeat(100) {
            if (viewModel.showOnboardingItemsAndHideTabs.value == null) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        // OnboardingItems is built positionally, and only its fourth flag is expected true.
        assertEquals(OnboardingItems(false, false, false, true), viewModel.showOnboardingItemsAndHideTabs.value)
        assertTrue(viewModel.tripContentNotShown)
    }

    @Test
    fun turningTheFilterOffShowsAllTripsUnderTheKeyTheListReads() {
        val viewModel = GlobalContext.get().get<TripSummariesRevampViewModel>()
        // A signed-out user's trips filter is kept under the empty email, which the list reads.
        TripsPreferenceStore.setShowAllTrips(context, false, "")

        // join waits for the returned job. The idle that follows runs pending main-thread work
        // before the checks.
        runBlocking { viewModel.updateFilterToggleState(false).join() }
        shadowOf(Looper.getMainLooper()).idle()

        // Passing false turned show-all on, as the flag stored under the empty email now reads
        // true.
        assertTrue(TripsPreferenceStore.isShowingAllTrips(context, ""))
        assertEquals(FilterMenuItem("", false), viewModel.filterMenuItem.value)
    }
}
