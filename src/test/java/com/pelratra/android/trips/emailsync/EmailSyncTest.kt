/*
 * Drives the trips settings' inbox-connection screen end to end under Robolectric, against the
 * backend the BackendAccounts rule provides. The setup clears the trips database, signs an account
 * up and in, and registers a package that answers the Custom Tabs service intent. It then opens
 * MainActivity on the trips-preferences deep link and taps into the connected-inboxes list.
 * consent() taps the connect button, fetches the URL of the activity that button started, and
 * returns the redirect's Location header as the app link. Each test hands that link, unchanged or
 * altered, to DeepLinkActivity and checks what the screen then shows.
 */
package com.pelratra.android.trips.emailsync

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.net.Uri
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.trips.deeplink.TripsDeepLinkIntentFactory
import com.pelratra.android.linking.DeepLinkActivity
import com.pelratra.android.navigation.MainActivity
import com.pelratra.android.offMain
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.trips.database.room.TripsRoomDatabase
import com.pelratra.android.trips.summaries.TripSummariesRepository
import com.pelratra.android.waitFor
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The trips settings' email sync screen connects the account's inbox through the mail provider's consent, lists and removes it. */
@RunWith(AndroidJUnit4::class)
class EmailSyncTest {

    @get:Rule
    val accounts = BackendAccounts()
    /**
     * The application's shadow records the activities started from the screen, which consent()
     * reads.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var screen: Activity

    /** Mia, signed in on a device with a browser that opens Custom Tabs, opens her trips settings' connected inboxes. */
    @Before
    fun openTheEmailSyncScreen() {
        // Wrapped in offMain because Room rejects clearAllTables on the main thread.
        offMain { accounts.koin.get<TripsRoomDatabase>().clearAllTables() }
        val koin = accounts.signUp("mia@example.com")
        accounts.signIn("mia@example.com")
        // A ResolveInfo whose serviceInfo names a package, so a package-manager query for the
        // Custom Tabs service action finds one browser.
        val browser = ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "org.browser" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent("android.support.customtabs.action.CustomTabsService"), browser)
        // setup() takes the activity through create, start and resume before the taps below search
        // its views.
        screen = Robolectric.buildActivity(MainActivity::class.java, koin.get<TripsDeepLinkIntentFactory>().newIntentToTripsPreferences(app)).setup().get()
        tap("Connected inboxes")
    }

    /**
     * Checks once without waiting: true if any view in the window matches the text, either as its
     * text or as its content description.
     */
    private fun shown(text: String): Boolean =
        ArrayList<View>().also { screen.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()

    private fun tap(text: String) {
        val found = ArrayList<View>()
        // Retries until at least one view matches, then clicks the first match found.
        waitFor { screen.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT); found.isNotEmpty() }
        found.first().performClick()
    }

    /** Taps the provider's connect button; the browser opens the provider's page, which sends it back to the app's link. */
    private fun consent(): String {
        tap("Connect a Gmail inbox")
        // The connect tap starts its activity asynchronously, so the test waits until one is
        // queued before taking it.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val connection = URL(shadowOf(app).nextStartedActivity.dataString).openConnection() as HttpURLConnection
        // With redirects off, the response's own Location header stays readable instead of being
        // replaced by the page a followed redirect leads to.
        connection.instanceFollowRedirects = false
        return connection.getHeaderField("Location")
    }

    @Test
    fun theConsentedInboxIsListedItsBookingBecomesATripAndItCanBeRemoved() {
        // Delivers the link as an ACTION_VIEW intent, the way a browser hands an app link back.
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(consent()))).setup()

        // tap waits for the remove button, so reaching it proves the consented inbox is listed
        // under the account's address.
        tap("Remove mia@example.com")
        // single() fails unless the server's refreshed list holds exactly one trip, the one built
        // from the inbox's booking.
        val trips = offMain { accounts.koin.get<TripSummariesRepository>().refreshTripsSummaries().blockingGet() }
        assertEquals("Porto, Portugal", trips.single().destinationName)
        waitFor { !shown("mia@example.com") }
        assertTrue(shown("Connect a Gmail inbox") && !shown("mia@example.com"))
    }

    @Test
    fun aRefusedConsentConnectsNothingAndSaysSo() {
        // Rewrites the link into the provider's error form with access_denied; if the link lacks
        // that exact substring, replace leaves it unchanged.
        val refused = consent().replace("/a=GoogleAuth?code=", "/a=GoogleAuthError?error=access_denied&code=")
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(refused))).setup()

        // The deep link is handled asynchronously, so the test waits for the message before
        // asserting.
        waitFor { shown("The inbox wasn't connected.") }
        assertTrue(shown("The inbox wasn't connected.") && !shown("mia@example.com"))
    }
}
