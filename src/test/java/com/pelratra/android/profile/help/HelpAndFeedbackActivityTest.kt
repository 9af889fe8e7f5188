/*
 * Opens MainActivity on the profile destination with the BackendAccounts backend selected. It taps
 * the Help and Feedback row, then builds HelpAndFeedbackActivity from the intent MainActivity
 * started. The contact-support button opens a VIEW intent at once. The feedback button opens a
 * prompt, and confirming it opens a VIEW intent too. page fetches each intent's URL so the test
 * can check the selected server served the help and feedback pages.
 */
package com.pelratra.android.profile.help

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.frontdoor.FrontDoorActions
import com.pelratra.android.navigation.MainActivity
import com.pelratra.android.navigation.MainActivityIntentBuilder
import com.pelratra.android.selectBackend
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.waitFor
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(AndroidJUnit4::class)
class HelpAndFeedbackActivityTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val backend get() = accounts.backend

    /** The page the browser opened by [view] shows: the selected server's answer to its address. */
    private fun page(view: Intent): String {
        // Fails unless the intent is a VIEW intent, then fetches its data URL with a blocking
        // java.net.URL read on the test thread.
        assertEquals(Intent.ACTION_VIEW, view.action)
        return URL(view.dataString).readText()
    }

    @Test
    fun theProfilesHelpAndFeedbackOpenTheServersSupportAndFeedbackPages() {
        selectBackend(backend)
        val app = ApplicationProvider.getApplicationContext<Application>()
        val profile = GlobalContext.get().get<MainActivityIntentBuilder>().buildMainActivityIntent(app, FrontDoorActions.actionToProfile())
        val main = Robolectric.buildActivity(MainActivity::class.java, profile).setup().get()
        // A lambda, so each call searches again: the row is matched by its localized label, and
        // the nullable lookups yield null until the profile has laid out its destination rows.
        val helpAndFeedback = { main.findViewById<LinearLayout?>(R.id.destination_rows)?.children?.find { (it as TextView).text.toString() == app.getString(R.string.PROFILE_HELP_AND_FEEDBACK) } }
        waitFor { helpAndFeedback() != null }
        helpAndFeedback()!!.performClick()
        // The Help and Feedback activity is built from the intent recorded when the row was
        // clicked, not from one the test makes.
        val activity = Robolectric.buildActivity(HelpAndFeedbackActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        activity.findViewById<View>(R.id.contactSupport).performClick()
        assertTrue("<h1>Help</h1>" in page(shadowOf(activity).nextStartedActivity))

        activity.findViewById<View>(R.id.sendFeedback).performClick()
        ShadowLooper.idleMainLooper()
        // Sending feedback first shows this tagged prompt. Clicking its positive button, then
        // idling, lets the browser intent be started.
        val prompt = activity.supportFragmentManager.findFragmentByTag("VestigoUserPrompt-help") as DialogFragment
        (prompt.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue("<h1>Feedback</h1>" in page(shadowOf(activity).nextStartedActivity))
    }
}
