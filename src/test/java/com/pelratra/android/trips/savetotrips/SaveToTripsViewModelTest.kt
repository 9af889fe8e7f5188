package com.pelratra.android.trips.savetotrips

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendStandIn
import com.pelratra.android.core.server.data.database.ServerDao
import com.pelratra.android.core.user.login.LoginApi
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.offMain
import com.pelratra.android.preferences.CoreSettings
import com.pelratra.android.trips.details.TripDetailsRepository
import com.pelratra.android.waitFor
import entities.ServerEntity
import java.time.LocalDate
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import server.ServerMonitor

@RunWith(AndroidJUnit4::class)
class SaveToTripsViewModelTest {

    private val backend = BackendStandIn()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun firstSaveOffersTheUpcomingTripsAndANewNumberedTripThenSavesToTheChosenTripDirectly() {
        context.getSharedPreferences(CoreSettings.PREFERENCES, Context.MODE_PRIVATE)
            .edit().putString(CoreSettings.KEY_SESSION_TOKEN, "token-save-to-trips").commit()
        val koin = GlobalContext.get()
        thread { koin.get<ServerDao>().selectServer(ServerEntity(backend.baseUrl(), false)) }.join()
        while (koin.get<ServerMonitor>().selectedServer().host == null) Thread.sleep(20)
        koin.get<LoginApi>().doKayakSignup("saver@example.com", "secret1", false).blockingGet()
        val loginController = koin.get<LoginController>()
        loginController.loginUsingKayak("saver@example.com", "secret1", "TRIPS", null)
        offMain { while (!loginController.isUserSignedIn) Thread.sleep(20) }
        val trips = TripDetailsRepository.newInstance(context)
        val lisbon = offMain {
            trips.editTrip(mapOf("name" to "Trip to Lisbon 2")).blockingGet()
            trips.editTrip(mapOf("name" to "Trip to Lisbon")).blockingGet().trip
        }
        val viewModel = koin.get<SaveToTripsViewModel>()
        viewModel.currentVertical = FrontDoorVertical.CARS
        viewModel.setSearchParamsForTrip("Lisbon, Portugal", LocalDate.now().toEpochDay(), null)

        // No trip is active yet, so the sheet offers a new trip, named past the existing ones, and the upcoming trips.
        viewModel.onSaveResultClicked("search-1", "result-1", 0)
        waitFor { viewModel.getItems().value.orEmpty().size == 3 }
        val items = viewModel.getItems().value!!.map { it as SaveToTripsViewModel.TripModel }
        assertEquals("Create \"Trip to Lisbon 3\"", items[0].title)
        assertEquals(setOf("Trip to Lisbon", "Trip to Lisbon 2"), items.drop(1).map { it.title }.toSet())

        items.single { it.tripId == lisbon.encodedTripId }.onItemClicked()
        assertEquals(lisbon.encodedTripId, viewModel.onTripSelectedAction.value!!.tripId)

        // The chosen trip stays active and upcoming, so the next result goes to it without the sheet.
        viewModel.getItems().value = emptyList()
        viewModel.onSaveResultClicked("search-1", "result-2", 1)
        waitFor { viewModel.onTripSelectedAction.value!!.resultId == "result-2" }
        assertEquals(lisbon.encodedTripId, viewModel.onTripSelectedAction.value!!.tripId)
        assertEquals(emptyList<Any>(), viewModel.getItems().value)
    }
}
