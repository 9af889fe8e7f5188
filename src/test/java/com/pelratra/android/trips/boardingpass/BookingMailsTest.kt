/*
 * Runs a full inbox-to-trip flow against the backend rule, then checks what follows from it.
 * Before each test, the trips database is cleared and a new account signs up and signs in. A
 * waiting inbox challenge is stored, and the consent deep link resolves it. The one resulting trip
 * is then opened, and setup waits until a notification is posted. So every test starts with tripId
 * set, koin holding the signed-up container, and the notification list non-empty. The tests check
 * four things: the boarding-pass notification, that an unchanged refresh posts nothing, that a
 * changed stored pass is announced as updated, and that the booking receipts were stored.
 */
package com.pelratra.android.trips.boardingpass

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.common.AppConfig
import com.pelratra.android.linking.DeepLinkActivity
import com.pelratra.android.navigation.MainActivity
import com.pelratra.android.offMain
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.trips.TripDetailsIntentBuilder
import com.pelratra.android.trips.controllers.BookingReceiptsManager
import com.pelratra.android.trips.database.room.TripsRoomDatabase
import com.pelratra.android.trips.database.room.daos.ChallengeDao
import com.pelratra.android.trips.details.TripDetailsRepository
import com.pelratra.android.trips.models.details.events.TransitDetails
import com.pelratra.android.trips.summaries.TripSummariesRepository
import com.pelratra.android.waitFor
import connectyourinbox.ConnectYourInboxChallenge
import connectyourinbox.ConnectYourInboxChallengeStatus
import connectyourinbox.EmailPlatform
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The booking mails of a connected inbox become a trip whose opening brings its boarding pass and receipts. */
@RunWith(AndroidJUnit4::class)
class BookingMailsTest {

    /**
     * The rule supplies the backend and the signUp and signIn calls, and its koin is already
     * usable before signUp, which the table clearing in setup relies on.
     */
    @get:Rule
    val accounts = BackendAccounts()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var koin: Koin
    private lateinit var tripId: String
    /**
     * A getter rather than a stored value, so each read takes the shadow of the
     * NotificationManager service as it is at that moment.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** Mia connects her inbox (the mail provider's consent link), which holds her flight's booking mail; then she opens the trip. */
    @Before
    fun connectTheInboxAndOpenTheTrip() {
        // The trips database outlives each test's application: an earlier test's passes and receipts go.
        offMain { accounts.koin.get<TripsRoomDatabase>().clearAllTables() }
        // signUp returns the Koin container used for every later lookup, and waitFor polls until
        // the trips feature flag reads true.
        koin = accounts.signUp("mia@example.com")
        waitFor { koin.get<AppConfig>().Feature_Trips() }
        accounts.signIn("mia@example.com")
        val challenges = koin.get<ChallengeDao>()
        // A Waiting challenge expiring fifteen minutes from now is stored first, so the deep link
        // below has a pending challenge to complete rather than none.
        offMain { challenges.setChallenge(ConnectYourInboxChallenge(0, EmailPlatform.GOOGLE, LocalDateTime.now().plusMinutes(15), ConnectYourInboxChallengeStatus.Waiting, null)) }
        // setup() takes the activity through its lifecycle, which is where the link in the intent
        // is handled.
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("pelratra://inbox/a=GoogleAuth?code=consent1&redirect_uri=pelratra://inbox"))).setup()
        // Read off the main thread like every DAO and blocking call here, and polled until the
        // stored status flips to Success.
        waitFor { offMain { challenges.getCurrentChallenge().status } == ConnectYourInboxChallengeStatus.Success }

        // single() fails the setup unless the refresh yields exactly one trip summary, and that
        // trip's encoded id is kept for the tests.
        tripId = offMain { koin.get<TripSummariesRepository>().refreshTripsSummaries().blockingGet() }.single().encodedTripId
        // Only the context and the trip id carry values; every other argument of newIntent is
        // passed as null or false.
        val details = koin.get<TripDetailsIntentBuilder<*>>().newIntent(app, tripId, null, false, null, null, null, null, false, null, null, false, false, false)
        Robolectric.buildActivity(MainActivity::class.java, details).setup()
        // Opening the trip is what is awaited here: setup blocks until the shadow lists at least
        // one posted notification.
        waitFor { notifications.allNotifications.isNotEmpty() }
    }

    @Test
    fun theBoardingPassNotificationOpensThePass() {
        // single() also asserts that setup left exactly one notification.
        val notification = notifications.allNotifications.single()
        assertEquals("Your boarding pass is ready", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Your boarding pass for Porto is in your trip.", notification.extras.getString(NotificationCompat.EXTRA_TEXT))

        // The notification's content PendingIntent is unwrapped through its shadow into the Intent
        // it holds, and that Intent starts the pass screen.
        val pass = Robolectric.buildActivity(BoardingPassActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
        val shown = ArrayList<View>()
        // findViewsWithText adds every view whose text contains the passenger's name, and the poll
        // repeats until the rendered pass holds one.
        waitFor { pass.window.decorView.findViewsWithText(shown, "Mia Costa", View.FIND_VIEWS_WITH_TEXT); shown.isNotEmpty() }
        assertTrue(shown.isNotEmpty())
    }

    @Test
    fun aLaterRefreshDoesNotAnnounceTheUnchangedPassAgain() {
        // single() first checks the setup's notification; cancelAll then empties the shadow's
        // list, so only posts made after this point count.
        notifications.allNotifications.single()
        app.getSystemService(NotificationManager::class.java)!!.cancelAll()

        // blockingLast waits until the refresh stream completes before the list is checked.
        offMain { koin.get<TripDetailsRepository>().refreshTripDetails(tripId).blockingLast() }

        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun aPassThatChangedSinceItWasStoredIsAnnouncedAsUpdated() {
        notifications.allNotifications.single()
        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        // The trip's one event, cast to TransitDetails, is what BoardingPassProcessor reads the
        // pass ids from.
        val transit = offMain { koin.get<TripDetailsRepository>().getTripDetails(tripId, null).blockingFirst() }.trip.eventDetails!!.single() as TransitDetails
        val passes = koin.get<TripsRoomDatabase>().boardingPassRoomDao()
        // With 0 and 0 as the leading arguments, single() requires exactly one pass id for this
        // transit.
        val passId = BoardingPassProcessor.getBoardingPasses(0, 0, transit).single()
        // The copy stored on the phone is older than the airline's pass, which has changed since.
        offMain { passes.updateBoardingPass(passes.getBoardingPass(passId).copy(imageData = "an earlier pass")) }

        // Expected here: the refresh posts one notification whose title names an update rather
        // than a new pass.
        offMain { koin.get<TripDetailsRepository>().refreshTripDetails(tripId).blockingLast() }

        assertEquals("Your boarding pass was updated", notifications.allNotifications.single().extras.getString(NotificationCompat.EXTRA_TITLE))
    }

    @Test
    fun theTripsBookingReceiptsHoldTheMail() {
        // The trip's refresh stored the receipts of its booked flight.
        val eventId = offMain { koin.get<TripDetailsRepository>().getTripDetails(tripId, null).blockingFirst() }.trip.eventDetails!!.single().tripEventId
        // The receipts row may land after the details are read, so the DAO is polled until it
        // returns something for the event.
        waitFor { offMain { koin.get<TripsRoomDatabase>().bookingReceiptRoomDao().getBookingsReceipts(eventId) } != null }
        // The manager reads the stored receipts back through the metadata call and the file call
        // below.
        val receipts = BookingReceiptsManager.newInstance(app)
        // The metadata must list exactly one email, and that mail's main file name then selects
        // the stored file that is read.
        val mail = offMain { receipts.getBookingReceiptsMetadata(eventId).blockingGet() }!!.emails.single()
        val file = offMain { receipts.getBookingReceiptsFile(eventId, receipts.getEmailMainFileName(mail)).blockingGet() }
        assertEquals("Your booking X7Q2KD: Lisbon to Porto", mail.subject)
        assertTrue(file.readText().contains("Mia Costa, flight TP 1350 from Lisbon (LIS)"))
    }
}
