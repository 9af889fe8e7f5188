/*
 * Drives the onboarding that MainActivity shows over its content on first start. It finds the
 * OnboardingContainerFragment, its ViewPager2 and the page fragment currently shown, and clicks
 * buttons. After each click it idles the main looper so page changes and fragment transactions
 * have run before the next check. One test walks all three pages to the login activity and checks
 * that a second launch skips onboarding. The other turns notifications off, opens the price alert
 * page's permission dialog, and checks that declining it moves the pager on without starting any
 * activity.
 */
package com.pelratra.android.onboarding

import android.app.NotificationManager
import android.content.Context
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import com.pelratra.android.R
import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.navigation.MainActivity
import com.pelratra.android.onboarding.ui.OnboardingContainerFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(AndroidJUnit4::class)
class OnboardingPagerTest {

    /**
     * Stops Koin after each test so every launch begins with a new Koin context.
     */
    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * as? yields null when the content fragment is missing or of another type, which the null
     * assertions rely on once onboarding has been closed.
     */
    private fun MainActivity.onboarding() = supportFragmentManager.findFragmentById(android.R.id.content) as? OnboardingContainerFragment

    private fun OnboardingContainerFragment.pager() = requireView().findViewById<ViewPager2>(R.id.onboardingPager)

    /** The page fragment the pager shows (FragmentStateAdapter tags its pages "f" + position). */
    private fun OnboardingContainerFragment.page(): Fragment = childFragmentManager.findFragmentByTag("f${pager().currentItem}")!!

    /**
     * Idling the main looper runs what the click posted, such as the pager's page change or a
     * fragment commit, so the next page() lookup sees the new state.
     */
    private fun Fragment.click(id: Int) {
        requireView().findViewById<Button>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theFirstStartShowsTheOnboardingOnceAndItsLastPageOpensTheLogin() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val onboarding = activity.onboarding()!!
                // Three pages, indexed 0 to 2. Two positive clicks, on pages 0 and 1, reach index
                // 2.
                assertEquals(3, onboarding.pager().adapter?.itemCount)
                onboarding.page().click(R.id.onboardingPositiveButton)
                // Notifications are on: the price alert page has no prompt to offer and moves on too.
                onboarding.page().click(R.id.onboardingPositiveButton)
                assertEquals(2, onboarding.pager().currentItem)

                onboarding.page().click(R.id.onboardingPositiveButton)
                // The last page's positive button starts LoginSignupActivity; nextStartedActivity
                // returns the intent Robolectric recorded for it.
                assertEquals(LoginSignupActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
                // Idled again so the container's removal is committed before the lookup expects
                // null.
                ShadowLooper.idleMainLooper()
                assertNull(activity.onboarding())
            }
        }
        // A new launch in the same test must not show onboarding again, so the state left by
        // finishing it outlives the first activity.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity -> assertNull(activity.onboarding()) }
        }
    }

    @Test
    fun thePushPermissionDialogsAnswerMovesThePagerOnePage() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                shadowOf(activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
                val onboarding = activity.onboarding()!!
                // Jumps straight to the price alert page. The idle lets the pager create that
                // page's fragment before page() looks it up by its "f" + position tag.
                onboarding.pager().currentItem = OnboardingPage.AHA_MOMENT.ordinal
                ShadowLooper.idleMainLooper()
                val page = onboarding.page()
                page.click(R.id.onboardingPositiveButton)

                // single() fails unless the page holds exactly one child fragment, so the
                // permission dialog must be the only one.
                val dialog = page.childFragmentManager.fragments.single() as DialogFragment
                assertTrue(dialog.dialog!!.isShowing)
                dialog.dialog!!.findViewById<Button>(R.id.negativeCTA).performClick()
                ShadowLooper.idleMainLooper()
                // Declining still advances exactly one page, to MOTIVE, and starts no activity.
                assertEquals(OnboardingPage.MOTIVE.ordinal, onboarding.pager().currentItem)
                assertNull(shadowOf(activity).nextStartedActivity)
            }
        }
    }
}
