/*
 * Exercises CarsSavedItemsBottomSheetDialog on a bare BaseActivity rather than the results screen.
 * A car from a backend search is saved through TripsService to a new trip, and the activity's
 * CarsSavedItemsViewModel is pointed at that trip. SavedItemsBottomSheetDialog.show is then called
 * twice. The first time, the test checks the row's label, then that the call to action starts the
 * trip's details and dismisses the sheet. The second time, it removes the row and confirms through
 * TripsScreenController that the trip has no events left on the server.
 */
package com.pelratra.android.trips.savetotrips

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.appbase.tracking.impl.SearchType
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.offMain
import com.pelratra.android.tracking.VestigoSearchInfoBundle
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.trips.TripDetailsIntentBuilderImpl
import com.pelratra.android.trips.controllers.TripsScreenController
import com.pelratra.android.trips.network.TripsService
import com.pelratra.android.trips.savetotrips.saveditems.CarsSavedItemsViewModel
import com.pelratra.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(AndroidJUnit4::class)
class CarsSavedItemsBottomSheetDialogTest {

    @get:Rule
    val accounts = BackendAccounts()

    @Test
    fun aSavedCarShowsInTheCarsSheetWhichOpensItsTripOrRemovesIt() {
        val koin = accounts.signUp("cars@example.com")
        accounts.signIn("cars@example.com")
        // A car of a search the stand-in ran (Sixt's Economy at Lisbon), saved to a new trip.
        val searchId = accounts.searchCars("LIS")
        // The result id is the search id plus "-lis-1". save returns the new trip, whose
        // encodedTripId the later steps compare against.
        val trip = offMain { koin.get<TripsService>().save(searchId, "$searchId-lis-1").blockingGet() }.tripDetailsResponse.trip

        // The results screen's Save to Trips view model, with the trip active; the sheet shares it.
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val searchInfo = VestigoSearchInfoBundle(FrontDoorVertical.CARS, "results", SearchType.CARS)
        // Obtained from the activity's ViewModelStore, so the sheet opened on this activity sees
        // the same instance and its active trip.
        val viewModel = activity.getViewModel<CarsSavedItemsViewModel> { parametersOf(searchInfo) }
        viewModel.checkAndSetActiveTripId(trip.encodedTripId)
        // The active trip is set asynchronously, so the test waits until the view model reports
        // it.
        waitFor { viewModel.getActiveTripId() == trip.encodedTripId }
        // singleOrNull gives null when no fragment or more than one is attached, which is how the
        // dismissed sheet reads as null later.
        fun sheetRows(): LinearLayout? = (activity.supportFragmentManager.fragments.singleOrNull() as? CarsSavedItemsBottomSheetDialog)
            ?.view?.findViewById(R.id.savedItemsList)

        SavedItemsBottomSheetDialog.show(activity.supportFragmentManager, searchInfo)
        // The sheet loads its rows asynchronously; exactly one is expected, the saved car.
        waitFor { sheetRows()?.childCount == 1 }
        val row = sheetRows()!!.getChildAt(0)
        assertEquals("Sixt · Economy", row.findViewById<TextView>(R.id.savedItemLabel).text)

        // Its call to action opens the trip and closes the sheet.
        activity.supportFragmentManager.fragments.single().requireView().findViewById<View>(R.id.savedItemsCta).performClick()
        // Runs the work the click posted (starting the details activity and dismissing the sheet)
        // before the assertions.
        ShadowLooper.idleMainLooper()
        // The started intent carries the trip's id under the details builder's extra key.
        assertEquals(trip.encodedTripId, shadowOf(activity).nextStartedActivity.getStringExtra(TripDetailsIntentBuilderImpl.EXTRA_TRIP_ID))
        assertEquals(null, sheetRows())

        // Opened again, the car is removed from the trip on the server and from the sheet.
        SavedItemsBottomSheetDialog.show(activity.supportFragmentManager, searchInfo)
        waitFor { sheetRows()?.childCount == 1 }
        sheetRows()!!.getChildAt(0).findViewById<View>(R.id.savedItemRemove).performClick()
        // The row disappears only after the removal completes, so the test waits for an empty
        // list.
        waitFor { sheetRows()!!.childCount == 0 }
        assertEquals(0, sheetRows()!!.childCount)
        // blockingLast waits for the final emission, so the check reads the server's current copy
        // of the trip.
        val onServer = offMain { koin.get<TripsScreenController>().tripsDetailsController.refreshTripDetails(trip.encodedTripId).blockingLast() }
        // orEmpty lets a null event list count as empty.
        assertEquals(emptyList<Any>(), onServer.trip.eventDetails.orEmpty())
    }
}
