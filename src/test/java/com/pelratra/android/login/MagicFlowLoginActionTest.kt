/*
 * Runs MagicFlowLoginAction.ShowAccountLockedSheet inside a real MainActivity and inspects the
 * SecurityAlertAccountLockedBottomSheet it adds to the activity's fragment manager. One test
 * checks that the sheet's message contains the email given to the action. The other shows the
 * sheet with a host fragment and checks that its close button finishes the activity. Pending
 * transactions are executed before each lookup so the sheet is attached, and Koin is stopped after
 * each test.
 */
package com.pelratra.android.login

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.login.security.SecurityAlertAccountLockedBottomSheet
import com.pelratra.android.navigation.MainActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.shadows.ShadowLooper

@RunWith(AndroidJUnit4::class)
class MagicFlowLoginActionTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun accountLockedSheetShowsTheEmail() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                MagicFlowLoginAction.ShowAccountLockedSheet("traveller@example.com").execute(activity, null)
                // Runs the queued fragment transaction so the sheet can be found by its tag and
                // its view exists.
                activity.supportFragmentManager.executePendingTransactions()
                val sheet = activity.supportFragmentManager
                    .findFragmentByTag(SecurityAlertAccountLockedBottomSheet.TAG) as SecurityAlertAccountLockedBottomSheet
                val message = sheet.requireView().findViewById<TextView>(R.id.accountLockedMessage).text
                // The message text is passed as the failure message, so a mismatch shows what the
                // sheet actually said.
                assertTrue(message.toString(), message.contains("traveller@example.com"))
            }
        }
    }

    @Test
    fun closingTheSheetShownFromAFragmentFinishesTheActivity() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val fragment = Fragment()
                // commitNow attaches the host fragment before execute receives it.
                activity.supportFragmentManager.beginTransaction().add(fragment, "host").commitNow()
                MagicFlowLoginAction.ShowAccountLockedSheet("traveller@example.com").execute(activity, fragment)
                activity.supportFragmentManager.executePendingTransactions()
                val sheet = activity.supportFragmentManager
                    .findFragmentByTag(SecurityAlertAccountLockedBottomSheet.TAG) as SecurityAlertAccountLockedBottomSheet
                // The activity is still running before the tap, so finishing can only come from
                // the close button.
                assertFalse(activity.isFinishing)
                sheet.requireView().findViewById<android.view.View>(R.id.accountLockedClose).performClick()
                // The finish is not visible until work posted to the main looper has run.
                ShadowLooper.idleMainLooper()
                assertTrue(activity.isFinishing)
            }
        }
    }
}
