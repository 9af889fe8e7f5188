package com.pelratra.android.login

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendStandIn
import com.pelratra.android.R
import com.pelratra.android.appbase.LoginChallengeType
import com.pelratra.android.common.LoginChallengeAction
import com.pelratra.android.common.uicomponents.SimpleDialog
import com.pelratra.android.core.server.data.database.ServerDao
import com.pelratra.android.core.server.model.business.SimpleServerChangeLiveData
import com.pelratra.android.core.user.login.LoginApi
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.user.login.LoginType
import com.pelratra.android.core.vestigo.model.payload.VestigoLoginPayloadEventInvoker
import com.pelratra.android.login.dialogs.LinkExistingAccountDialog
import com.pelratra.android.login.email.EnterEmailFragment
import com.pelratra.android.navigation.MainActivity
import com.pelratra.android.preferences.CoreSettings
import com.pelratra.android.waitFor
import entities.ServerEntity
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import server.ServerMonitor

/** The email login screen and the forgotten password, against the backend stand-in holding ann's account. */
@RunWith(AndroidJUnit4::class)
class EmailLoginTest {

    private val backend = BackendStandIn()
    private val koin = GlobalContext.get()

    @Before
    fun accountOnServer() {
        koin.get<ServerMonitor>()
        waitFor { koin.get<SimpleServerChangeLiveData>().value != null }
        thread { koin.get<ServerDao>().selectServer(ServerEntity(backend.baseUrl(), true)) }.join()
        waitFor { koin.get<CoreSettings>().sessionToken != null }
        koin.get<LoginApi>().doKayakSignup("ann@example.com", "secret1", false).blockingGet()
        koin.get<LoginApi>().doLogout().blockingAwait()
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun theEmailLoginIntentOpensTheEmailScreenWhichSignsIn() {
        val intent = koin.get<EmailLoginIntentFactory>().buildIntent(ApplicationProvider.getApplicationContext(), "ann@example.com", "PROFILE", null)
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            val screen = activity.supportFragmentManager.findFragmentById(R.id.main_container) as EnterEmailFragment
            val view = screen.requireView()
            assertEquals("ann@example.com", view.findViewById<EditText>(R.id.enter_email_email).text.toString())

            view.findViewById<EditText>(R.id.enter_email_password).setText("wrong")
            view.findViewById<View>(R.id.enter_email_sign_in).performClick()
            waitFor { view.findViewById<TextView>(R.id.enter_email_error).visibility == View.VISIBLE }
            assertEquals(View.VISIBLE, view.findViewById<TextView>(R.id.enter_email_error).visibility)

            view.findViewById<EditText>(R.id.enter_email_password).setText("secret1")
            view.findViewById<View>(R.id.enter_email_sign_in).performClick()
            waitFor { activity.isFinishing }
            assertTrue(activity.isFinishing)
            assertEquals("ann@example.com", koin.get<LoginController>().currentUser?.email)
        }
    }

    @Test
    fun theLinkDialogsForgottenPasswordMailsTheAccountAndSaysSo() {
        lateinit var challenge: android.content.Intent
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity {
                LoginChallengeAction(LoginChallengeType.LOG_IN, VestigoLoginPayloadEventInvoker.PROFILE).execute(it, null)
                challenge = shadowOf(it).nextStartedActivityForResult.intent
            }
        }
        ActivityScenario.launch<LoginSignupActivity>(challenge).use { scenario ->
            lateinit var activity: LoginSignupActivity
            scenario.onActivity { activity = it }
            // What a Google login answered with "link the existing account" shows (ResponseHandlerDelegate).
            activity.socialLoginDelegate.showLinkDialog(LoginType.GOOGLE, "ann@example.com", SocialLoginHelper.SocialParams("ann@gmail.com", "token"), null)
            waitFor { activity.supportFragmentManager.findFragmentByTag(LinkExistingAccountDialog.TAG) != null }
            val link = activity.supportFragmentManager.findFragmentByTag(LinkExistingAccountDialog.TAG) as DialogFragment
            (link.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()

            val sent = { activity.loginNetworkFragment.childFragmentManager.findFragmentByTag(SimpleDialog.TAG) as? DialogFragment }
            waitFor { sent()?.dialog != null }
            assertEquals(activity.getString(R.string.TRANSPARENT_MESSAGE_BOX_BODY_MESSAGE), (sent()!!.dialog as AlertDialog).findViewById<TextView>(android.R.id.message)?.text.toString())
        }
    }
}
