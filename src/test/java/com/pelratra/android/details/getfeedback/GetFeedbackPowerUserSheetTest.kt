/*
 * Shows the power-user feedback bottom sheet on the main screen by setting the front door view
 * model's action. It then closes the sheet through the feedback view model's dismissal. After each
 * step it checks the fragment manager for the sheet's tag. The backend is selected and its config
 * loaded before the activity launches.
 */
package com.pelratra.android.details.getfeedback

import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.common.AppConfig
import com.pelratra.android.frontdoor.FrontDoorViewModel
import com.pelratra.android.navigation.MainActivity
import com.pelratra.android.selectBackend
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.waitFor
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class GetFeedbackPowerUserSheetTest {

    @get:Rule
    val accounts = BackendAccounts()

    @Test
    fun theFrontDoorsPowerUserActionShowsTheSheetAndDismissingItClosesIt() {
        // The front door shows once the stand-in is the selected server and its config is loaded.
        val koin = accounts.koin
        selectBackend(accounts.backend)
        // Waits until the loaded config turns the cars search on, which is used here as the sign
        // that the config has arrived.
        waitFor { koin.get<AppConfig>().Feature_Cars_Search() }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val fragments = activity.supportFragmentManager
                // The action is set straight on the view model's observable value rather than
                // through a tap on the front door.
                activity.getViewModel<FrontDoorViewModel>().action.value = GetFeedbackPowerUserBottomSheetAction
                // Runs the work posted to the main looper, so the sheet's fragment transaction is
                // committed before the sheet is looked up.
                shadowOf(Looper.getMainLooper()).idle()
                assertTrue(fragments.findFragmentByTag("GetFeedbackPowerUserBottomSheet") is BottomSheetDialogFragment)

                activity.getViewModel<GetFeedbackPowerUserViewModel>().onSurveyDismissed()
                shadowOf(Looper.getMainLooper()).idle()
                // After the dismissal and another drained looper, no fragment remains under the
                // sheet's tag.
                assertNull(fragments.findFragmentByTag("GetFeedbackPowerUserBottomSheet"))
            }
        }
    }
}
