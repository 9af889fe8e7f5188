/*
 * Checks the metric counts that the logger writes as logcat lines under the recorder's tag. An
 * error carrying an unknown host is counted once as an expected DNS error, while a debug log with
 * the same cause counts nothing. Extras attached with attachToNextMessage stay pending until a log
 * that a channel accepts, which uses and then clears them.
 */
package app.logging

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.core.logging.metrics.LogcatMetricRecorder
import com.pelratra.android.core.util.Logger
import java.net.UnknownHostException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.shadows.ShadowLog

@RunWith(AndroidJUnit4::class)
class KayakLoggerTest {

    @Before
    fun setUp() {
        // ShadowLog keeps lines across tests, so clearing it lets counts() see only this test's
        // logs.
        ShadowLog.clear()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun counts() = ShadowLog.getLogsForTag(LogcatMetricRecorder.TAG).map { it.msg }

    @Test
    fun errorWithAnUnknownHostIsCountedAsAnExpectedDnsError() {
        Logger.error(tag = "Search", message = "lookup failed", throwable = UnknownHostException("h"))
        // Debug is below the threshold, so this call adds no count.
        Logger.debug(tag = "Search", message = "below the threshold", throwable = UnknownHostException("h"))

        assertEquals(listOf("count net.dns.error.expected error_code=host_not_found"), counts())
    }

    @Test
    fun extrasWaitForTheNextAcceptedLogAndAreClearedByIt() {
        Logger.attachToNextMessage("URI", "https://img.example/a.png")
        // No channel takes this tag, so the URI extra is still pending after this call.
        Logger.error(tag = "Other", message = "no channel takes this")
        Logger.error(tag = "PicassoListener", message = "load failed")
        Logger.error(tag = "PicassoListener", message = "load failed")

        // The first PicassoListener error carries the URI and counts as a failed load. The second
        // has no extra left and counts as a null URI.
        assertEquals(
            listOf(
                "count net.picasso.error.expected error_code=failed_to_load_image",
                "count net.picasso.error.expected error_code=attempt_to_load_null_uri"
            ),
            counts()
        )
    }
}
