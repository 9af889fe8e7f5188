/*
 * Checks that, once the cart preference is on, SavedItemsBottomSheetDialog.show opens
 * CartSavedItemsBottomSheetDialog for a cars search. Two results of one search are added through
 * CartRepository, the second into the trip the first created, and the first is marked as booked
 * through TripsService. The sheet is expected to list only the second car. Its call to action
 * shows an AlertDialog warning, and the positive button dismisses the sheet and starts an activity
 * whose data path is the cart checkout path for that trip.
 */
package com.pelratra.android.trips.savetotrips

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.appbase.tracking.impl.SearchType
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.offMain
import com.pelratra.android.tracking.VestigoSearchInfoBundle
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.trips.network.TripsService
import com.pelratra.android.trips.savetotrips.repository.CartRepository
import com.pelratra.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import settings.ApplicationSettings

@RunWith(AndroidJUnit4::class)
class CartSavedItemsBottomSheetDialogTest {

    @get:Rule
    val accounts = BackendAccounts()

    @Test
    fun theCartSheetListsTheCartsItemsAndChecksOutAfterWarningOfABookedOne() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // commit() writes synchronously, so the cart flag is stored before anything below reads
        // it.
        context.getSharedPreferences(ApplicationSettings.PREFERENCES, Context.MODE_PRIVATE).edit()
            .putBoolean(ApplicationSettings.KEY_PWC_CART_ENABLED, true).commit()
        val koin = accounts.signUp("cart@example.com")
        accounts.signIn("cart@example.com")
        // Two cars of a search in the business cart; the first is booked already.
        val searchId = accounts.searchCars("LIS")
        val cart = koin.get<CartRepository>()
        val cartTrip = offMain {
            // A null trip id makes the first add create the cart's trip.
            val trip = cart.addItemToCart(searchId, "$searchId-lis-1", "$searchId-lis-1-sixt", null, null).blockingGet()
            // Passing that trip's id puts the second car into the same trip. The block returns
            // this call's result, the trip holding both items.
            cart.addItemToCart(searchId, "$searchId-lis-2", "$searchId-lis-2-hertz", null, trip.encodedTripId).blockingGet()
        }
        // The first event's id is marked booked with confirmation "B-1"; eventDetails!! requires
        // the trip to list its events.
        offMain { koin.get<TripsService>().markAsBooked(cartTrip.encodedTripId, cartTrip.eventDetails!!.first().tripEventId.toString(), "B-1").blockingGet() }

        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        SavedItemsBottomSheetDialog.show(activity.supportFragmentManager, VestigoSearchInfoBundle(FrontDoorVertical.CARS, "results", SearchType.CARS))
        // Null while no single fragment is attached, or when it is not the cart sheet.
        fun sheet() = activity.supportFragmentManager.fragments.singleOrNull() as? CartSavedItemsBottomSheetDialog
        waitFor { sheet()?.view?.findViewById<LinearLayout>(R.id.savedItemsList)?.childCount == 1 }
        val row = sheet()!!.requireView().findViewById<LinearLayout>(R.id.savedItemsList).getChildAt(0)
        // The single row is the second car, so the booked first item is left out of the list.
        assertEquals("Hertz · Compact", row.findViewById<TextView>(R.id.savedItemLabel).text)

        // Checking out warns of the booked item first; going on opens the cart's checkout page.
        sheet()!!.requireView().findViewById<View>(R.id.savedItemsCta).performClick()
        // Runs the click's posted work, so the warning dialog exists before it is read.
        ShadowLooper.idleMainLooper()
        // The cast requires the latest dialog to be an appcompat AlertDialog, so its positive
        // button can be fetched.
        val warning = ShadowDialog.getLatestDialog() as AlertDialog
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Going on dismisses the sheet before checkout opens.
        waitFor { sheet() == null }
        val checkout = shadowOf(context).nextStartedActivity
        assertEquals("/cart/checkout/${cartTrip.encodedTripId}", checkout.data!!.path)
    }
}
