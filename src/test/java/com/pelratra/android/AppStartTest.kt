/*
 * Checks that the application starts Koin with itself as the Context and that the definitions in
 * its graph resolve. It then launches the main activity to the resumed state. Two sets name types
 * the sweep skips, as the comments above them say. The sweep walks the instance registry, which is
 * an internal Koin API and so needs the opt-in.
 */
package com.pelratra.android

import com.pelratra.android.streamingsearch.results.list.flight.FlightSearchResultsViewModel
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.login.LoginCredentialSheetHost
import com.pelratra.android.login.LoginSignupViewModel
import com.pelratra.android.frontdoor.FrontDoorViewModel
import com.pelratra.android.frontdoor.trips.FrontDoorTripsViewModel
import com.pelratra.android.frontdoor.ui.header.FrontDoorHeaderProvider
import com.pelratra.android.frontdoor.ui.header.HeaderUiStateProvider
import com.pelratra.android.navigation.MainActivity
import com.pelratra.android.onboarding.ui.OnboardingPageViewModel
import com.pelratra.android.profile.payments.edit.PaymentManagementApi
import com.pelratra.android.smarty.net.SmartyApi
import com.pelratra.android.trips.share.viewmodels.TripShareEventsViewModel
import com.pelratra.android.trips.share.viewmodels.TripShareLoginViewModel
import com.pelratra.android.trips.share.viewmodels.TripShareSharedViewModel
import com.pelratra.android.trips.share.viewmodels.TripShareViewModel
import com.pelratra.android.trips.summaries.activities.tripsummaries.TripSummariesPresenter
import com.pelratra.android.trips.summaries.activities.tripsummaries.TripSummariesRevampHostViewModel
import frontdoorstorage.InitialFdState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class AppStartTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun applicationStartsKoinAndMainActivityLaunches() {
        val app = ApplicationProvider.getApplicationContext<TravelApplication>()
        val koin = GlobalContext.get()
        // The application itself is bound as the Context.
        assertSame(app, koin.get<Context>())
        // Every definition that the Application's modules hold resolves, but those that wait on
        // parts not in the build yet (the login part's challenge launcher), those that need the
        // server's config (the front door's verticals) and those built from parameters.
        val waiting = setOf(TripShareLoginViewModel::class,
            FrontDoorTripsViewModel::class, InitialFdState::class, FrontDoorViewModel::class,
            FrontDoorHeaderProvider::class, HeaderUiStateProvider::class, header.HeaderDelegate::class, header.HeaderExtension::class)
        // These take parameters at creation, which a plain get does not pass, so the sweep leaves
        // them out.
        val withParameters = setOf(PaymentManagementApi::class, SmartyApi::class, TripSummariesPresenter::class,
            TripSummariesRevampHostViewModel::class, TripShareSharedViewModel::class, TripShareEventsViewModel::class,
            TripShareViewModel::class, LoginSignupViewModel::class, LoginCredentialSheetHost::class,
            OnboardingPageViewModel::class, FlightSearchResultsViewModel::class, com.pelratra.android.streamingsearch.results.list.car.CarSearchResultViewModel::class,
            carsort.CarSortSelectionViewModel::class, com.pelratra.android.streamingsearch.results.list.flight.PriceCheckFlightsViewModel::class)
        // Several registry keys can share one definition, so distinct() keeps one entry per
        // definition. Each is then resolved by its primary type and qualifier.
        koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
            .filter { it.primaryType !in waiting && it.primaryType !in withParameters }
            .forEach { assertNotNull(it.toString(), koin.get<Any>(it.primaryType, it.qualifier)) }
        // The account history module is among them: its store is found by its interface.
        assertNotNull(koin.getOrNull<trackingstore.TrackingStoreInterface>())

        // use closes the scenario, and with it the activity, when the block ends.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            assertEquals(Lifecycle.State.RESUMED, scenario.state)
            // The activity's title is the app name string.
            scenario.onActivity { assertEquals(app.getString(R.string.app_name), it.title) }
        }
    }
}
