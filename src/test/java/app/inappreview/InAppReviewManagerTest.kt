/*
 * Checks that asking for the in-app review flow, with no Play Store installed under the test,
 * gives a task that fails with a ReviewException carrying PLAY_STORE_NOT_FOUND.
 */
package app.inappreview

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.model.ReviewErrorCode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class InAppReviewManagerTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun withoutThePlayStoreTheReviewRequestFailsWithItsErrorCode() {
        val task = GlobalContext.get().get<InAppReviewManager>().requestReviewFlow()
        // The task completes on the main looper, so the looper is drained before the exception is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ReviewErrorCode.PLAY_STORE_NOT_FOUND, (task.exception as ReviewException).errorCode)
    }
}
