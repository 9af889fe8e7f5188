/*
 * Shows the share-via-email bottom sheet over a bare BaseActivity and checks how its address input
 * turns typed text into chips, and how sharing stores one share per address. The sheet takes its
 * trip from TripShareSharedViewModel, so that view model must be created on the activity with the
 * trip before the sheet is shown. The main looper is idled so that the sheet's view exists before
 * it is read.
 */
package com.pelratra.android.trips.share

import android.content.Context
import android.view.KeyEvent
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.offMain
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.trips.details.TripDetailsRepository
import com.pelratra.android.trips.share.bottomsheets.TripShareViaEmailBottomSheet
import com.pelratra.android.trips.share.viewmodels.TripShareSharedViewModel
import com.pelratra.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

@RunWith(AndroidJUnit4::class)
class TripShareViaEmailBottomSheetTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun typedAddressesBecomeChipsADeleteTakesTheLastBackAndShareSharesTheTripWithEach() {
        accounts.signUp("owner@example.com")
        val trip = offMain { TripDetailsRepository.newInstance(context).editTrip(mapOf("name" to "Rome")).blockingGet().trip }
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        // The trip's sharing screen makes the shared view model with its trip; the sheet finds it there.
        val shared = activity.getViewModel<TripShareSharedViewModel> { parametersOf(trip) }
        val sheet = TripShareViaEmailBottomSheet.newInstance()
        // The with block brings the companion into scope, which the show call on the sheet needs.
        with(TripShareViaEmailBottomSheet) { sheet.show(activity.supportFragmentManager) }
        ShadowLooper.idleMainLooper()
        val input = sheet.requireView().findViewById<EditText>(R.id.travellerEmailEditText)

        // A trailing space or comma ends an address. After these two lines ann and cy are chips
        // and the input is empty.
        input.setText("ann@example.com ")
        input.setText("cy@example.com,")
        assertEquals("", input.text.toString())
        // The first delete on the empty input marks the last address, the second takes it back to edit.
        repeat(2) { input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) }
        // Taking the last chip back puts its address into the input for editing.
        assertEquals("cy@example.com", input.text.toString())
        // Replaces the returned cy address, so the trip is shared with ann and bob only, in that
        // order.
        input.setText("bob@example.com")
        sheet.requireView().findViewById<android.view.View>(R.id.shareViaEmailButton).performClick()

        // Sharing finishes asynchronously, so this waits until both shares reach the view model.
        waitFor { shared.tripShares.value.orEmpty().size == 2 }
        assertEquals(listOf("ann@example.com", "bob@example.com"), shared.tripShares.value!!.map { it.emailAddress })
        // No role is picked in the sheet, and both shares come out as editors.
        assertEquals(listOf(true, true), shared.tripShares.value!!.map { it.editor })
    }
}
