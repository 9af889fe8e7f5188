/*
 * Drives InlineCarsSearchFormViewModel's driver age sheet in a bare activity. The view model's
 * action opens InlineDriverAgeBottomSheet with a list of ages starting at 18 and the form's
 * current age checked. A tap on an age publishes it through driverAgeChanged and closes the sheet.
 */
package com.pelratra.android.streamingsearch.results.list.car

import android.os.Looper
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class InlineDriverAgeSheetTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theSheetOffersTheServerAgesWithTheFormsAgeCheckedAndHandsThePickToTheForm() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val viewModel = activity.getViewModel<InlineCarsSearchFormViewModel>()
        val picked = mutableListOf<Int?>()
        viewModel.driverAgeChanged.observe(activity) { picked.add(it) }

        viewModel.openInlineDriverAgeBottomSheet(30)
        // Opening only sets an action; executing it against the activity shows the sheet, and
        // idling the main looper commits the fragment transaction.
        viewModel.action.value!!.execute(activity, null)
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = activity.supportFragmentManager.fragments.single() as InlineDriverAgeBottomSheet
        val ages = sheet.requireView().findViewById<ListView>(R.id.driverAges)
        assertEquals(18, ages.getItemAtPosition(0))
        assertEquals(30, ages.getItemAtPosition(ages.checkedItemPosition))

        // Position 3, counted from 18, is 21. Picking it emits 21 exactly once and removes the
        // sheet from the fragment manager.
        ages.performItemClick(null, 3, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Int?>(21), picked)
        assertEquals(emptyList<Any>(), activity.supportFragmentManager.fragments)
    }
}
