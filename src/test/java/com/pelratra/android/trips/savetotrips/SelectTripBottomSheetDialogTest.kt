/*
 * Shows SelectTripBottomSheetDialog the way a results screen does. The activity's
 * SaveToTripsViewModel is set up for an Oslo search, and its showBottomSheetAction is observed, so
 * each event shows a new sheet under the sheet's TAG. After onSaveResultClicked, the test lays the
 * sheet's list out by hand and checks the title and the two rows. It then taps the existing trip
 * and expects that trip's id on onTripSelectedAction, with the sheet removed.
 */
package com.pelratra.android.trips.savetotrips

import android.content.Context
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.offMain
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.trips.details.TripDetailsRepository
import com.pelratra.android.waitFor
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

@RunWith(AndroidJUnit4::class)
class SelectTripBottomSheetDialogTest {

    @get:Rule
    val accounts = BackendAccounts()

    @Test
    fun sheetListsTheTripsToSaveToAndATappedTripTakesTheResultAndCloses() {
        accounts.signUp("picker@example.com")
        accounts.signIn("picker@example.com")
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Created before the click, so the sheet has one existing trip to list beside the create
        // row.
        val oslo = offMain { TripDetailsRepository.newInstance(context).editTrip(mapOf("name" to "Trip to Oslo")).blockingGet().trip }
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        // The results screen's view model, which the sheet finds on the activity; the screen shows the sheet when asked.
        val viewModel = activity.getViewModel<SaveToTripsViewModel>()
        viewModel.currentVertical = FrontDoorVertical.CARS
        viewModel.setSearchParamsForTrip("Oslo, Norway", LocalDate.now().toEpochDay(), null)
        // The activity is the lifecycle owner; setup() has resumed it, so the observer receives
        // events as they are posted.
        viewModel.showBottomSheetAction.observe(activity) {
            SelectTripBottomSheetDialog().show(activity.supportFragmentManager, SelectTripBottomSheetDialog.TAG)
        }

        viewModel.onSaveResultClicked("search-1", "result-1", 0)
        // The sheet is shown asynchronously, so the test waits until the fragment has created its
        // view.
        waitFor { activity.supportFragmentManager.findFragmentByTag(SelectTripBottomSheetDialog.TAG)?.view != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag(SelectTripBottomSheetDialog.TAG)!!
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.selectTripItems)
        fun rows(): List<TextView> {
            // Measures at an exact width of 1080 with an unspecified height, then lays the list
            // out at its measured height. This makes the RecyclerView create a child for every
            // row.
            list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            list.layout(0, 0, 1080, list.measuredHeight)
            return (0 until list.childCount).map { list.getChildAt(it) as TextView }
        }
        // Two rows are expected, and the wait lasts until the second has bound its text.
        waitFor { rows().size == 2 && rows()[1].text.isNotEmpty() }

        assertEquals("Save to a trip", sheet.requireView().findViewById<TextView>(R.id.selectTripTitle).text)
        // Only each row's first line is compared, so extra lines in a row do not affect the check.
        assertEquals(listOf("Create \"Trip to Oslo 1\"", "Trip to Oslo"), rows().map { it.text.toString().lines().first() })
        rows()[1].performClick()
        // Runs the work the tap posted, so the selection and the dismissal happen before the
        // assertions.
        ShadowLooper.idleMainLooper()

        assertEquals(oslo.encodedTripId, viewModel.onTripSelectedAction.value!!.tripId)
        // The tap dismisses the sheet, so no fragment remains under its TAG.
        assertNull(activity.supportFragmentManager.findFragmentByTag(SelectTripBottomSheetDialog.TAG))
    }
}
