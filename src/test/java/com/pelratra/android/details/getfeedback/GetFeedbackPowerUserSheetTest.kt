package com.pelratra.android.details.getfeedback

import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.navigation.MainActivity
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class GetFeedbackPowerUserSheetTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theFrontDoorsPowerUserActionShowsTheSheetAndDismissingItClosesIt() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val fragments = activity.supportFragmentManager
                GetFeedbackPowerUserBottomSheetAction.execute(activity, null)
                shadowOf(Looper.getMainLooper()).idle()
                assertTrue(fragments.findFragmentByTag("GetFeedbackPowerUserBottomSheet") is BottomSheetDialogFragment)

                activity.getViewModel<GetFeedbackPowerUserViewModel>().onSurveyDismissed()
                shadowOf(Looper.getMainLooper()).idle()
                assertNull(fragments.findFragmentByTag("GetFeedbackPowerUserBottomSheet"))
            }
        }
    }
}
