/*
 * Launches MainActivity under Robolectric and turns notifications off through the
 * NotificationManager shadow. It then gets the OnboardingPageViewModel for the AHA_MOMENT page
 * from Koin and checks its texts and its two-step navigation. The first positive action asks for
 * the permission, and a second one moves on to the next screen even though notifications are still
 * off.
 */
package com.pelratra.android.onboarding

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.navigation.MainActivity
import com.pelratra.android.onboarding.ui.OnboardingPageViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class OnboardingPageViewModelTest {

    /**
     * Stops Koin after each test so the next activity launch can start a new Koin context.
     */
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun priceAlertPageOffersThePermissionPromptOnceThenMovesOn() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                shadowOf(activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    .setNotificationsEnabled(false)
                // The page's ordinal is passed as the view model's parameter, and that ordinal
                // picks which page's title and labels the view model serves.
                val page = activity.getViewModel<OnboardingPageViewModel> { parametersOf(OnboardingPage.AHA_MOMENT.ordinal) }
                assertEquals("Know when prices drop", page.title.toString())
                assertEquals("Turn on price alerts", page.getPositiveCTALabel(hasFullPermission = false))

                // The first call offers the permission prompt. The second call navigates onward,
                // so the prompt is offered only once.
                page.onPositiveAction()
                assertEquals(OnboardingDestination.REQUEST_PERMISSION, page.navigationAction.value)
                page.onPositiveAction()
                assertEquals(OnboardingDestination.NEXT_SCREEN, page.navigationAction.value)
            }
        }
    }
}
