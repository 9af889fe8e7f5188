/*
 * Runs the car results screen against the BackendAccounts backend and follows one result from its
 * save badge to the saved-items sheet. With no trip active, the badge opens
 * SelectTripBottomSheetDialog, whose first row creates a new trip named after the searched
 * location. Once the server save returns, the row's badge text and the savedItems counter change.
 * After CarsSavedItemsViewModel reports an active trip, the savedItems button opens
 * CarsSavedItemsBottomSheetDialog listing one row.
 */
package com.pelratra.android.trips.savetotrips

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.appbase.tracking.impl.SearchType
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.tracking.VestigoSearchInfoBundle
import com.pelratra.android.trips.savetotrips.saveditems.CarsSavedItemsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.results.list.car.CarSearchResultsActivity
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.waitFor
import java.time.LocalDate
import java.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class CarResultsSaveToTripsTest {

    @get:Rule
    val accounts = BackendAccounts()

    @Test
    fun aCarRowSavedToANewTripCountsOnTheSavedItemsButtonWhoseSheetListsIt() {
        accounts.signUp("save@example.com")
        accounts.signIn("save@example.com")
        // The same location serves for pickup and drop-off; the new-trip row below expects "LIS"
        // in the suggested name.
        val lisbon = CarSearchLocationParams.Builder().setDisplayName("LIS").setAirportCode("LIS").build()
        // Pickup is five days from today, so the search is in the future; drop-off is three days
        // later, both at 10:00.
        val pickup = LocalDate.now().plusDays(5)
        val request = StreamingCarSearchRequest(lisbon, pickup, LocalTime.of(10, 0), lisbon, pickup.plusDays(3), LocalTime.of(10, 0), 30)
        val intent = Intent(ApplicationProvider.getApplicationContext(), CarSearchResultsActivity::class.java)
            .putExtra(CarSearchResultsActivity.EXTRA_REQUEST, request)
        // visible() attaches the window, so views are laid out and savedItems.isShown can become
        // true.
        val screen = Robolectric.buildActivity(CarSearchResultsActivity::class.java, intent).setup().visible().get()
        val list = screen.findViewById<RecyclerView>(R.id.list)
        // findViewById on the list returns the first matching row, so this waits until a row has
        // bound with its save badge visible.
        waitFor { list.findViewById<TextView>(R.id.carSave)?.visibility == View.VISIBLE }

        // No trip is active yet: the row's save badge opens the select-trip sheet, which offers a new trip.
        list.findViewById<View>(R.id.carSave).performClick()
        // measure(0, 0) passes UNSPECIFIED specs, and layout then gives the list 1000 by 2000
        // pixels. This makes the RecyclerView create its rows, since nothing else lays the sheet
        // out here.
        fun tripItems() = (screen.supportFragmentManager.findFragmentByTag(SelectTripBottomSheetDialog.TAG) as? SelectTripBottomSheetDialog)
            ?.view?.findViewById<RecyclerView>(R.id.selectTripItems)?.apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        // The sheet's rows load asynchronously; the create-trip row is expected first.
        waitFor { (tripItems()?.getChildAt(0) as? TextView)?.text == "Create \"Trip to LIS\"" }
        tripItems()!!.getChildAt(0).performClick()

        // Saved on the server to the new trip: the row says so and the saved-items button counts it.
        val savedItems = screen.findViewById<View>(R.id.savedItems)
        // The badge text changes only after the server save completes.
        waitFor { list.findViewById<TextView>(R.id.carSave).text == "Saved to trip" }
        assertTrue(savedItems.isShown)
        // "1" counts the single car saved so far.
        assertEquals("1", savedItems.findViewById<TextView>(R.id.savedEventsCount).text)

        // The button opens the cars saved-items sheet, listing the trip's saved car.
        val sheetViewModel = screen.getViewModel<CarsSavedItemsViewModel> { parametersOf(VestigoSearchInfoBundle(FrontDoorVertical.CARS, "results", SearchType.CARS)) }
        // The test waits for an active trip before tapping, so the sheet opens on that trip.
        waitFor { sheetViewModel.getActiveTripId().isNotEmpty() }
        savedItems.performClick()
        // The sheet is found by its type among the fragments, not by a tag.
        fun sheetRows(): LinearLayout? = (screen.supportFragmentManager.fragments.firstOrNull { it is CarsSavedItemsBottomSheetDialog } as? CarsSavedItemsBottomSheetDialog)
            ?.view?.findViewById(R.id.savedItemsList)
        waitFor { sheetRows()?.childCount == 1 }
        assertEquals(1, sheetRows()!!.childCount)
    }
}
