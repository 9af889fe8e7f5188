package com.pelratra.android.tracking.attribution

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.adjust.sdk.AdjustFactory
import com.adjust.sdk.Logger
import com.pelratra.android.TravelApplication
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class AttributionStartTest {

    @After
    fun tearDown() {
        AdjustFactory.setLogger(null)
        stopKoin()
    }

    /**
     * The Application starts Adjust (AttributionTracker.init). Outside a debuggable build the SDK logs nothing, so its
     * own logger hook records what it says; without its signature library, which isn't served, it starts no further.
     */
    @Test
    fun theApplicationStartsAdjust() {
        val errors = mutableListOf<String>()
        AdjustFactory.setLogger(object : Logger() {
            override fun error(message: String, vararg parameters: Any?) {
                errors += message
            }
        })
        stopKoin()
        ApplicationProvider.getApplicationContext<TravelApplication>().onCreate()
        assertTrue(errors.toString(), errors.any { "signature library" in it })
    }
}
