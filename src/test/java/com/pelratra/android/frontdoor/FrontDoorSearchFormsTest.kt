/*
 * Checks that a flight form context survives being written into an intent, flattened to a parcel
 * and read back, and that the flight form view model shows the sticky-header hint string once it
 * is given that context. The Koin container is read from GlobalContext, and tearDown stops it
 * after the test.
 */
package com.pelratra.android.frontdoor

import android.content.Context
import android.content.Intent
import android.os.Parcel
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.frontdoor.searchforms.flight.FlightFormViewModel
import com.pelratra.android.frontdoor.searchforms.flight.FlightSearchFormContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class FrontDoorSearchFormsTest {

    @After
    fun tearDown() {
        // Stops the global Koin container after each test, so definitions resolved here do not
        // carry into the next test.
        stopKoin()
    }

    @Test
    fun embeddedFormContextCrossesAnIntentAndTheFormShowsItsStickyHint() {
        // The intent is flattened to a parcel and read back, as when the activity is recreated.
        val parcel = Parcel.obtain()
        Intent().putExtra("FrontDoorHelper.EXTRA_FLIGHT_FORM_CONTEXT", FlightSearchFormContext.DefaultEmbedded)
            .writeToParcel(parcel, 0)
        // The parcel must be rewound to its start before reading, or createFromParcel would begin
        // at the end of the written data.
        parcel.setDataPosition(0)
        val context = Intent.CREATOR.createFromParcel(parcel)
            .getParcelableExtra<FlightSearchFormContext>("FrontDoorHelper.EXTRA_FLIGHT_FORM_CONTEXT")
        // The intent has already been rebuilt from the parcel, so the parcel is no longer needed.
        parcel.recycle()
        // This checks identity, not equality: after the round trip, withEmbedded(true) must return
        // the very DefaultEmbedded object.
        assertSame(FlightSearchFormContext.DefaultEmbedded, context?.withEmbedded(true))

        val koin = GlobalContext.get()
        val formViewModel = koin.get<FlightFormViewModel>()
        // The !! fails the test here if the extra was not read back.
        formViewModel.updateContext(context!!)
        // The expected text comes from the Context resolved through Koin, so it follows the string
        // resource.
        assertEquals(
            koin.get<Context>().getString(R.string.FIND_FLIGHT_STICKY_HEADER_HINT_V3),
            formViewModel.stickyHeaderUiState.value.subtitle,
        )
    }
}
