/*
 * Drives SaveToTripsViewModel directly, without a screen, after creating named trips through
 * TripDetailsRepository. With no trip active, onSaveResultClicked fills getItems() with a
 * create-trip row followed by the existing trips. Clicking a TripModel posts onTripSelectedAction.
 * A later click, with that trip still active, posts straight to the action and leaves the items
 * alone. The second test checks how the suggested name is numbered when an existing trip's name
 * differs from the suggestion only by a trailing space.
 */
package com.pelratra.android.trips.savetotrips

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.offMain
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.trips.details.TripDetailsRepository
import com.pelratra.android.waitFor
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SaveToTripsViewModelTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun firstSaveOffersTheUpcomingTripsAndANewNumberedTripThenSavesToTheChosenTripDirectly() {
        val koin = accounts.signUp("saver@example.com")
        accounts.signIn("saver@example.com")
        val trips = TripDetailsRepository.newInstance(context)
        // Two trips are created; the block returns the one named exactly "Trip to Lisbon", whose
        // id the assertions use.
        val lisbon = offMain {
            trips.editTrip(mapOf("name" to "Trip to Lisbon 2")).blockingGet()
            trips.editTrip(mapOf("name" to "Trip to Lisbon")).blockingGet().trip
        }
        val viewModel = koin.get<SaveToTripsViewModel>()
        viewModel.currentVertical = FrontDoorVertical.CARS
        // The vertical and search parameters are set before any click. The destination and today's
        // epoch day are what the suggested trip name and the upcoming-trip filter work from.
        viewModel.setSearchParamsForTrip("Lisbon, Portugal", LocalDate.now().toEpochDay(), null)

        // No trip is active yet, so the sheet offers a new trip, named past the existing ones, and the upcoming trips.
        viewModel.onSaveResultClicked("search-1", "result-1", 0)
        // 3 is one create row plus the two existing trips.
        waitFor { viewModel.getItems().value.orEmpty().size == 3 }
        val items = viewModel.getItems().value!!.map { it as SaveToTripsViewModel.TripModel }
        // With "Trip to Lisbon" and "Trip to Lisbon 2" taken, the suggestion is expected to take
        // the next number, 3.
        assertEquals("Create \"Trip to Lisbon 3\"", items[0].title)
        // Compared as a set, so the order of the existing trips is not asserted.
        assertEquals(setOf("Trip to Lisbon", "Trip to Lisbon 2"), items.drop(1).map { it.title }.toSet())

        items.single { it.tripId == lisbon.encodedTripId }.onItemClicked()
        assertEquals(lisbon.encodedTripId, viewModel.onTripSelectedAction.value!!.tripId)

        // The chosen trip stays active and upcoming, so the next result goes to it without the sheet.
        viewModel.getItems().value = emptyList()
        viewModel.onSaveResultClicked("search-1", "result-2", 1)
        // The action is posted asynchronously; the wait ends when it carries the second result's
        // id.
        waitFor { viewModel.onTripSelectedAction.value!!.resultId == "result-2" }
        assertEquals(lisbon.encodedTripId, viewModel.onTripSelectedAction.value!!.tripId)
        assertEquals(emptyList<Any>(), viewModel.getItems().value)
    }

    @Test
    fun aTripNamedAfterTheSuggestionWithATrailingSpaceLeavesTheSheetListingTrips() {
        val koin = accounts.signUp("spaced@example.com")
        accounts.signIn("spaced@example.com")
        offMain { TripDetailsRepository.newInstance(context).editTrip(mapOf("name" to "Trip to Lisbon ")).blockingGet() }
        val viewModel = koin.get<SaveToTripsViewModel>()
        viewModel.currentVertical = FrontDoorVertical.CARS
        viewModel.setSearchParamsForTrip("Lisbon", LocalDate.now().toEpochDay(), null)

        viewModel.onSaveResultClicked("search-1", "result-1", 0)
        // Waits until the list has loaded and no loading placeholder remains.
        waitFor { viewModel.getItems().value.orEmpty().let { it.isNotEmpty() && it.none { item -> item is SaveToTripsViewModel.SelectTripLoadingItem } } }
        // Any item that is not a TripModel would appear here as null. The expected list is the
        // create row numbered 1, followed by the spaced trip under its own name.
        assertEquals(listOf("Create \"Trip to Lisbon 1\"", "Trip to Lisbon "), viewModel.getItems().value!!.map { (it as? SaveToTripsViewModel.TripModel)?.title })
    }
}
