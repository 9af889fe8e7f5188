/*
 * Feeds the hotel urgency delegate four messages and checks which one becomes a toast. The warning
 * and the info message without text are passed over. The first info message with text is shown
 * after its 60-second delay, even though a later info message has none. The delegate's state is
 * then saved 2 seconds into the toast, and a delegate recreated from that bundle shows the same
 * message again.
 */
package com.pelratra.android.streamingsearch.results.details.hotel

import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.streamingsearch.model.hotel.HotelDetailsResponse
import com.pelratra.android.streamingsearch.model.hotel.HotelUrgencyMessage
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class HotelUrgencyDelegateTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun firstInfoMessageShowsAfterItsDelayAndComesBackAfterRotationForTheTimeLeft() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val details = HotelDetailsResponse(listOf(
            HotelUrgencyMessage("WARNING", "Prices may change", 0, 5000),
            HotelUrgencyMessage("INFO", null, 0, 5000),
            HotelUrgencyMessage("INFO", "Only 2 rooms left", 60_000, 5000),
            HotelUrgencyMessage("INFO", "Booked 12 times today", 0, 5000),
        ))
        val delegate = HotelUrgencyDelegate()
        delegate.displayUrgencyToast(context, details)
        // The chosen message waits 60 seconds, so no toast exists right after the call.
        assertNull(ShadowToast.getLatestToast())
        // Idling 60 seconds of looper time runs the delayed post that shows the toast.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertEquals("Only 2 rooms left", ShadowToast.getTextOfLatestToast())

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // State is saved before onPause, in the order a screen being recreated would follow.
        val saved = Bundle().also { delegate.onSaveInstanceState(it) }
        delegate.onPause()
        // Shown for 2 of its 5 seconds (the delay counts from creation in real time, so it was shown a little early).
        assertTrue(saved.getLong(HotelUrgencyDelegate.KEY_REMAINING_TOAST_DURATION) in 2001..3000)

        // The recreated screen's delegate brings the message back, its delay counted from the first creation.
        ShadowToast.reset()
        // The constructor that takes the saved bundle restores the message and schedules it again.
        HotelUrgencyDelegate(context, saved)
        // The same 60 seconds of looper time are enough for the restored toast to show.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertEquals("Only 2 rooms left", ShadowToast.getTextOfLatestToast())
    }
}
