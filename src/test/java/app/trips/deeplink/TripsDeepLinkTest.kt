/*
 * Checks trip deep links end to end. A link is parsed into an action by the parsers held in Koin,
 * and the action is passed to its handler. The test then reads the activities the handler started
 * from Robolectric's application shadow. A check-in link with a key opens trip details at its
 * event and flight over the trips list and front door. A check-in link with an unreadable event
 * and date still opens the trip without those extras, and the preferences link opens its own
 * screen.
 */
package app.trips.deeplink

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.core.deeplink.action.DeepLinkActionHandler
import com.pelratra.android.core.deeplink.parser.DeepLinkParser
import com.pelratra.android.navigation.MainActivityIntentBuilder
import com.pelratra.android.trips.TripDetailsIntentBuilderImpl
import com.pelratra.android.trips.linking.TripPreferenceDeepLinkAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class TripsDeepLinkTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * The link goes to the first parser that recognizes it (off the main thread: the inbox parser reads
     * the database), its action to the handler of its class.
     */
    private fun open(link: String): Any = runBlocking {
        val koin = GlobalContext.get()
        val uri = Uri.parse(link)
        val action = withContext(Dispatchers.IO) {
            koin.getAll<DeepLinkParser<*>>().first { it.isRecognizedDeepLink(uri) }.parseRecognizedDeepLink(uri)
        }
        // getAll returns handlers for every action type. The one whose actionClass equals the
        // action's class is cast so it can take the action.
        @Suppress("UNCHECKED_CAST")
        val handler = koin.getAll<DeepLinkActionHandler<*>>().first { it.actionClass == action.javaClass } as DeepLinkActionHandler<Any>
        handler.handleAction(action, app)
        // Returned so tests can check which action the link produced.
        action
    }

    @Test
    fun checkInLinkOpensTheTripAtItsFlightOverTheTripsListAndFrontDoor() {
        open("https://www.pelratra.com/trips/!ABCDEFk9x2/checkin/8/JFK-BOS-20240501-YY-56")

        // nextStartedActivity returns null once every started activity has been read, which ends
        // the sequence.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        // Robolectric hands the started activities back last first: the trip, the trips list, the front door.
        assertEquals(3, started.size)
        assertEquals(R.id.action_to_trips, started[1].getIntExtra(MainActivityIntentBuilder.EXTRA_NAV_ACTION_ID, 0))
        val details = started[0]
        // The segment !ABCDEFk9x2 gives both this trip id and the key below.
        assertEquals("ABCDEF", details.getStringExtra(TripDetailsIntentBuilderImpl.EXTRA_TRIP_ID))
        assertEquals("k9x2", details.getStringExtra(TripDetailsIntentBuilderImpl.EXTRA_SECRET_KEY))
        // The 8 after checkin is the event id.
        assertEquals(8L, details.getLongExtra(TripDetailsIntentBuilderImpl.EXTRA_EVENT_ID, 0))
        assertEquals("JFK-BOS-20240501-YY-56", details.getStringExtra(TripDetailsIntentBuilderImpl.EXTRA_DEEP_LINK_FLIGHT_INFO))
        // The checkin path sets the flag that opens check-in.
        assertTrue(details.getBooleanExtra(TripDetailsIntentBuilderImpl.EXTRA_OPEN_CHECK_IN, false))
    }

    @Test
    fun checkInLinkWithImpossibleDateStillOpensTheTripAndPreferencesLinkItsScreen() {
        // The event part x is not a number and the date is impossible, yet the trip still opens.
        open("https://www.pelratra.com/trips/ABCDEF/checkin/x/JFK-BOS-20241399-YY-56")
        val details = generateSequence { shadowOf(app).nextStartedActivity }.toList().first()
        assertEquals("ABCDEF", details.getStringExtra(TripDetailsIntentBuilderImpl.EXTRA_TRIP_ID))
        // The unreadable flight info is not passed on.
        assertNull(details.getStringExtra(TripDetailsIntentBuilderImpl.EXTRA_DEEP_LINK_FLIGHT_INFO))
        // getLongExtra returns 0 rather than the default -1, so the event id extra is written with
        // 0.
        assertEquals(0L, details.getLongExtra(TripDetailsIntentBuilderImpl.EXTRA_EVENT_ID, -1))

        // The preferences link parses to the TripPreferenceDeepLinkAction object itself.
        assertEquals(TripPreferenceDeepLinkAction, open("https://www.pelratra.com/trips/preferences"))
        val preferences = generateSequence { shadowOf(app).nextStartedActivity }.toList().first()
        assertEquals(R.id.action_to_trips_preferences, preferences.getIntExtra(MainActivityIntentBuilder.EXTRA_NAV_ACTION_ID, 0))
    }
}
