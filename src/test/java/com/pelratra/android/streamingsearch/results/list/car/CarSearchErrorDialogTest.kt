/*
 * Checks that a car search whose polls fail shows exactly one dialog on the results screen, and
 * that it is a SearchFailedDialog. The backend is selected and then closed before the activity
 * launches, so the search's requests fail. The test waits until any DialogFragment is attached. It
 * then compares the classes of all attached dialogs to a single-element list, which also fails if
 * the dialog is added twice.
 */
package com.pelratra.android.streamingsearch.results.list.car

import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.streamingsearch.results.list.SearchFailedDialog
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.selectBackend
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.waitFor
import java.time.LocalDate
import java.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class CarSearchErrorDialogTest {

    @get:Rule
    val accounts = BackendAccounts()

    @Test
    fun aSearchThatFailsShowsItsErrorDialogOnTheResults() {
        selectBackend(accounts.backend)
        // The server goes away before the search starts: its polls fail.
        accounts.backend.close()
        // Builds a two-day round trip from and back to Porto nine days ahead, picked up and
        // returned at 09:00, with 40 as the final request argument.
        val porto = CarSearchLocationParams.Builder().setDisplayName("OPO").setAirportCode("OPO").build()
        val pickup = LocalDate.now().plusDays(9)
        val request = StreamingCarSearchRequest(porto, pickup, LocalTime.of(9, 0), porto, pickup.plusDays(2), LocalTime.of(9, 0), 40)
        val intent = Intent(ApplicationProvider.getApplicationContext(), CarSearchResultsActivity::class.java)
            .putExtra(CarSearchResultsActivity.EXTRA_REQUEST, request)
        // setup and visible take the activity through resume, so the search can start and dialogs
        // can attach.
        val screen = Robolectric.buildActivity(CarSearchResultsActivity::class.java, intent).setup().visible().get()

        // CarSearchViewModel's commands for the failed state: its error dialog, once; the device is online, so the
        // state's dialog is the failed search's.
        waitFor { screen.supportFragmentManager.fragments.any { it is DialogFragment } }
        assertEquals(listOf(SearchFailedDialog::class.java), screen.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().map { it.javaClass })
    }
}
