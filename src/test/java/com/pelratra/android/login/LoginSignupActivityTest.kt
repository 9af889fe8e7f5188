/*
 * Checks LoginSignupActivity as a LOG_IN LoginChallengeAction opens it from MainActivity. It
 * covers the heading and email button, Close cancelling with RESULT_CANCELED, and the email option
 * starting the email login with the challenge's event invoker. It also covers a cancelled Naver
 * sign-in re-enabling the options, and the colour contrast of the top buttons, the email icon and
 * the privacy links in the day and night themes. challengeIntent captures the started intent
 * without running the screen, and each test launches LoginSignupActivity from that intent. Koin is
 * stopped after every test.
 */
package com.pelratra.android.login

import android.app.Activity
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.children
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.admin.catalog.ui.contrast
import com.pelratra.android.appbase.LoginChallengeType
import com.pelratra.android.common.LoginChallengeAction
import com.pelratra.android.core.vestigo.model.payload.VestigoLoginPayloadEventInvoker
import com.pelratra.android.navigation.MainActivity
import com.pelratra.android.navigation.MainActivityIntentBuilder
import com.pelratra.android.web.NaverLoginActivity
import org.robolectric.Robolectric
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
class LoginSignupActivityTest {

    @After
    fun tearDown() {
        // startKoin fails while a context is still running, so stopping it lets the next test's
        // app start build a fresh graph.
        stopKoin()
    }

    /**
     * Returns the intent LoginChallengeAction starts for [type], with the type and the PROFILE
     * invoker in its extras; the login screen itself is never run here.
     */
    private fun challengeIntent(type: LoginChallengeType): Intent {
        lateinit var started: Intent
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                LoginChallengeAction(type, VestigoLoginPayloadEventInvoker.PROFILE).execute(activity, null)
                started = shadowOf(activity).nextStartedActivityForResult.intent
            }
        }
        return started
    }

    /** Skip and Close (whichever shows) read on the screen's background, the email button's icon on its fill (drawn: native graphics). */
    private fun assertTheTopButtonsAndTheEmailIconRead(activity: Activity) {
        // resolveRefs is true, so data holds the final colour int rather than a resource
        // reference.
        val background = TypedValue().also { activity.theme.resolveAttribute(android.R.attr.colorBackground, it, true) }.data
        // The first child of R.id.parent is the row of top buttons; each of its children must be a
        // TextView or the cast below fails.
        val top = activity.window.decorView.findViewById<ViewGroup>(R.id.parent).getChildAt(0) as ViewGroup
        // Every child present is checked, so the assertion holds whether Skip, Close or both are
        // shown.
        top.children.forEach { assertTrue(contrast((it as TextView).currentTextColor, background) >= 4.5) }
        val email = activity.window.decorView.findViewById<Button>(R.id.login_email_button)
        // Samples the icon's pixel at its horizontal centre, three quarters of the way down; for a
        // 48 by 48 bitmap that is (24, 36).
        val icon = email.compoundDrawablesRelative[0].toBitmap().let { it.getPixel(it.width / 2, it.height * 3 / 4) }
        // icon ushr 24 is the alpha byte, and 255 means fully opaque, so the contrast is measured
        // on the icon's own colour against the tint the button uses when enabled.
        assertTrue(icon ushr 24 == 255 && contrast(icon, email.backgroundTintList!!.getColorForState(intArrayOf(android.R.attr.state_enabled), 0)) >= 3.0)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun loginChallengeOpensTheLoginScreenAndCloseCancelsIt() {
        val intent = challengeIntent(LoginChallengeType.LOG_IN)
        // The challenge must target LoginSignupActivity, or launching it below would test a
        // different screen.
        assertEquals(LoginSignupActivity::class.java.name, intent.component?.className)
        ActivityScenario.launchActivityForResult<LoginSignupActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                val root = activity.window.decorView
                assertEquals(activity.getString(R.string.LOGIN_SIGNUP_TITLE_LOG_IN), root.findViewById<TextView>(R.id.login_heading).text.toString())
                assertEquals(View.VISIBLE, root.findViewById<View>(R.id.login_email_button).visibility)
                assertTheTopButtonsAndTheEmailIconRead(activity)
                val close = ArrayList<View>()
                // Finds Close by its label; single() fails on zero or several matches, so no other
                // view may carry the same text.
                root.findViewsWithText(close, activity.getString(R.string.LOGIN_SIGNUP_CLOSE), View.FIND_VIEWS_WITH_TEXT)
                close.single().performClick()
            }
            assertEquals(Activity.RESULT_CANCELED, scenario.result.resultCode)
        }
    }

    @Test
    fun theEmailOptionOpensTheEmailLoginWithTheChallengesEventInvoker() {
        ActivityScenario.launchActivityForResult<LoginSignupActivity>(challengeIntent(LoginChallengeType.LOG_IN)).use { scenario ->
            scenario.onActivity { activity ->
                activity.window.decorView.findViewById<View>(R.id.login_email_button).performClick()
                // The email login is not its own activity: it is a navigation action carried in
                // extras to MainActivity.
                val emailLogin = shadowOf(activity).nextStartedActivity
                assertEquals(R.id.action_to_email_login, emailLogin.getIntExtra(MainActivityIntentBuilder.EXTRA_NAV_ACTION_ID, 0))
                // The challenge's PROFILE invoker must reach the email login as the "eventInvoker"
                // string argument.
                assertEquals("PROFILE", emailLogin.getBundleExtra(MainActivityIntentBuilder.EXTRA_NAV_ARGUMENTS)?.getString("eventInvoker"))
            }
        }
    }

    @Test
    fun aNaverSignInTheUserCancelsGivesTheOptionsBack() {
        ActivityScenario.launchActivityForResult<LoginSignupActivity>(challengeIntent(LoginChallengeType.LOG_IN)).use { scenario ->
            scenario.onActivity { activity ->
                val email = activity.window.decorView.findViewById<View>(R.id.login_email_button)
                // Started through the delegate directly; while the Naver sign-in is pending, the
                // email button is disabled.
                activity.socialLoginDelegate.startNaverWebViewLogin()
                val naver = shadowOf(activity).nextStartedActivityForResult
                assertFalse(email.isEnabled)

                // NaverLoginActivity is built from the recorded intent, and pressing back stands
                // for the user cancelling; its result code is then handed back to the login
                // screen.
                val signIn = Robolectric.buildActivity(NaverLoginActivity::class.java, naver.intent).setup().get().apply { onBackPressed() }
                // receiveResult delivers the result with no data, which must bring the options
                // back.
                shadowOf(activity).receiveResult(naver.intent, shadowOf(signIn).resultCode, null)
                assertTrue(email.isEnabled)
            }
        }
    }

    @Test
    @Config(qualifiers = "night")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun atNightThePrivacyLinksSkipAndTheEmailIconReadOnTheScreensBackground() {
        ActivityScenario.launchActivityForResult<LoginSignupActivity>(challengeIntent(LoginChallengeType.LOG_IN)).use { scenario ->
            scenario.onActivity { activity ->
                val links = activity.window.decorView.findViewById<TextView>(R.id.login_privacy_disclaimer).linkTextColors.defaultColor
                val background = TypedValue().also { activity.theme.resolveAttribute(android.R.attr.colorBackground, it, true) }.data
                assertTrue(contrast(links, background) >= 4.5)
                assertTheTopButtonsAndTheEmailIconRead(activity)
            }
        }
    }
}
