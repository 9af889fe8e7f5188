/*
 * Exercises push handling against the BackendAccounts backend. A new token from
 * PushRegistrarInterface, and a successful login, each lead to an upload to /a/api/push/v2/token
 * that carries the device id. A Swrve push handled by PushMessagingService posts a notification.
 * Tapping it goes through SwrveEngageActivity, sends the push's affiliate and campaign with the
 * session call, and opens the push's deep link on the trips destination. Uploads and session calls
 * happen asynchronously, so the tests wait on the backend's last recorded request.
 * forgetEarlierWorkManager runs before each test.
 */
package com.pelratra.android.push

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.pelratra.android.R
import com.swrve.sdk.SwrveEngageActivity
import com.pelratra.android.common.AppConfig
import com.pelratra.android.linking.DeepLinkActivity
import com.pelratra.android.navigation.MainActivityIntentBuilder
import org.robolectric.Shadows.shadowOf
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.iid.FirebaseInstanceId
import com.pelratra.android.AppResources
import com.pelratra.android.notification.swrve.SwrveManager
import com.pelratra.android.selectBackend
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.waitFor
import com.pelratra.android.offMain
import com.pelratra.android.core.user.login.LoginApi
import com.pelratra.android.core.user.login.LoginController
import com.google.firebase.messaging.RemoteMessage
import fcm.PushMessagingService
import org.junit.Before
import com.pelratra.android.forgetEarlierWorkManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import pushregistrar.PushRegistrarInterface
import settings.ApplicationSettings

@RunWith(AndroidJUnit4::class)
class PushTokenUploadTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val backend get() = accounts.backend
    /**
     * Read once when the test instance is built, so every test uses the Koin context that was
     * running at that time.
     */
    private val koin = GlobalContext.get()

    @Before
    fun setUp() = forgetEarlierWorkManager()


    @Test
    fun newTokenStartsTheUploadOfTheDeviceWithTheSwrveUser() {
        selectBackend(backend)

        koin.get<PushRegistrarInterface>().onNewToken("token-1")

        waitFor { backend.lastRequest("/a/api/push/v2/token") != null }
        // The uploaded body carries the token, the device id, the Swrve user id and the token
        // source.
        val sent = backend.lastRequest("/a/api/push/v2/token").json()
        val deviceId = koin.get<ApplicationSettings>().deviceId
        // The config's messaging-id flag is off and the device has Play services: the instance id's token for the sender.
        val senderId = ApplicationProvider.getApplicationContext<Context>().getString(AppResources.StringResources.GCM_SENDER_ID)
        // The token compared here is the instance id's token for the sender, not the "token-1"
        // passed to onNewToken.
        assertEquals(FirebaseInstanceId.getInstance().getToken(senderId, "FCM"), sent.get("token").asString)
        assertEquals(deviceId, sent.get("deviceId").asString)
        assertEquals(koin.get<SwrveManager>().userId, sent.get("swrveUserId").asString)
        assertEquals("FIREBASE_INSTANCE_ID", sent.get("tokenSource").asString)
    }

    @Test
    fun swrvePushShowsItsTextWhoseTapAttributesTheSessionAndOpensItsLink() {
        selectBackend(backend)
        // The test waits until the config reports Feature_Trips as on before the push arrives.
        waitFor { koin.get<AppConfig>().Feature_Trips() }
        val service = Robolectric.setupService(PushMessagingService::class.java)

        service.onMessageReceived(RemoteMessage(mutableMapOf("_p" to "5120", "_sd" to "pelratra://trips", "affiliate" to "aff-winter", "campaign" to "camp-lisbon", "text" to "Lisbon this winter"), "m1", 0))

        // Shown with the icon and channel that the app's Swrve config gives.
        val app = ApplicationProvider.getApplicationContext<Application>()
        // single() requires that the push posted exactly one notification.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Lisbon this winter", notification.extras.getString(NotificationCompat.EXTRA_TEXT))
        assertEquals(listOf("marketing", R.drawable.ic_header_notifications), listOf(notification.channelId, notification.smallIcon.resId))
        // The tap, the user's engagement, attributes the session and opens the push's link in the app: the trips.
        notification.contentIntent.send()
        // The activity is built from the intent the tap started.
        Robolectric.buildActivity(SwrveEngageActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // The session call made after the tap sends the push's affiliate as "affiliate" and its
        // campaign as "placement".
        waitFor { backend.lastRequest("/a/api/session")?.param("affiliate") == "aff-winter" }
        assertEquals("camp-lisbon", backend.lastRequest("/a/api/session").param("placement"))
        val link = Robolectric.buildActivity(DeepLinkActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { link.isFinishing }
        // getIntExtra falls back to 0 when the extra is missing, and 0 fails this comparison, so
        // the deep link must set the trips action.
        assertEquals(R.id.action_to_trips, shadowOf(app).nextStartedActivity.getIntExtra(MainActivityIntentBuilder.EXTRA_NAV_ACTION_ID, 0))
    }

    @Test
    fun loginStartsThePushTokenUpload() {
        selectBackend(backend)
        // Creates the account on the backend first, off the main thread, so that the login below
        // can succeed.
        offMain { koin.get<LoginApi>().doKayakSignup("pia@example.com", "secret1", false).blockingGet() }

        // The Application's LoginStateObserver starts the upload when the login succeeds.
        koin.get<LoginController>().loginUsingKayak("pia@example.com", "secret1", "TRIPS", null)

        waitFor { backend.lastRequest("/a/api/push/v2/token") != null }
        // The login's upload sends the same device id as the one ApplicationSettings holds.
        assertEquals(koin.get<ApplicationSettings>().deviceId, backend.lastRequest("/a/api/push/v2/token").json().get("deviceId").asString)
    }
}
