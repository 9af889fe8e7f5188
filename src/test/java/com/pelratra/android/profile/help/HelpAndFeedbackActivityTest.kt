package com.pelratra.android.profile.help

import android.content.Intent
import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.selectBackend
import com.pelratra.android.trips.BackendAccounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(AndroidJUnit4::class)
class HelpAndFeedbackActivityTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val backend get() = accounts.backend

    @Test
    fun contactSupportOpensTheSupportPageAndSendFeedbackShowsThePrompt() {
        selectBackend(backend)
        ActivityScenario.launch(HelpAndFeedbackActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                activity.findViewById<View>(R.id.contactSupport).performClick()
                val opened = shadowOf(activity).nextStartedActivity
                assertEquals(Intent.ACTION_VIEW, opened.action)
                assertEquals(backend.baseUrl().trimEnd('/') + "/help", opened.dataString)

                activity.findViewById<View>(R.id.sendFeedback).performClick()
                ShadowLooper.idleMainLooper()
                assertNotNull(activity.supportFragmentManager.findFragmentByTag("VestigoUserPrompt-help"))
            }
        }
    }
}
