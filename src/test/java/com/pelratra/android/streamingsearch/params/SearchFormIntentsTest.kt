/*
 * Drives the front door helper and the stays search form under Robolectric. The first test builds
 * the car form's intent from a launched main activity and checks its target, extras and flags. It
 * then checks that going to the search form with no vertical starts the main activity. The second
 * test opens the hotel form from an intent the helper builds and taps the guests picker's last
 * plus to add a child. It follows the child row through the age dialog, walking the view tree for
 * text views and for the dialog's list.
 */
package com.pelratra.android.streamingsearch.params

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.frontdoor.searchforms.car.CarSearchFormActivity
import com.pelratra.android.frontdoor.searchforms.car.CarSearchFormContext
import com.pelratra.android.frontdoor.searchforms.hotel.HotelSearchFormActivity
import com.pelratra.android.navigation.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AndroidJUnit4::class)
class SearchFormIntentsTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun carFormIntentOpensTheCarFormWithItsContextAndNoBlankError() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                // The stand-in's server config is not loaded, so FD search V3 is off: each vertical opens its own form.
                val intent = FrontDoorHelper.getCarSearchFormIntent(activity, CarSearchFormContext.None, " ")
                assertEquals(CarSearchFormActivity::class.java.name, intent.component?.className)
                assertSame(FrontDoorVertical.CARS, intent.getSerializableExtra(FrontDoorHelper.EXTRA_SEARCH_VERTICAL))
                assertSame(CarSearchFormContext.None, intent.getParcelableExtra<CarSearchFormContext>(FrontDoorHelper.EXTRA_CAR_FORM_CONTEXT))
                // A blank message adds no validation error extra at all, rather than an empty one.
                assertFalse(intent.hasExtra(FrontDoorHelper.EXTRA_VALIDATION_ERROR_MESSAGE))
                // The flags must be exactly these two, with no other flag set.
                assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.flags)

                // With a null vertical, the helper starts the main activity, which the shadow
                // records as the next started activity.
                FrontDoorHelper.goToSearchForm(activity, null)
                assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
            }
        }
    }

    @Test
    fun theStaysFormsChildRowAsksForTheChildsAgeAndShowsThePickedAge() {
        // The use block returns the form activity that Robolectric built, so the form outlives the
        // closed scenario that only supplied the intent.
        val form = ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            var intent: Intent? = null
            scenario.onActivity { intent = FrontDoorHelper.getSearchFormIntent(it, FrontDoorVertical.HOTELS) }
            // setup runs create, start and resume, so the form's views exist before they are
            // searched.
            Robolectric.buildActivity(HotelSearchFormActivity::class.java, intent).setup().get()
        }
        val root = form.findViewById<ViewGroup>(android.R.id.content)
        // Walks the tree depth first in child order, so within a row the label comes before the
        // age text.
        fun texts(view: View): List<TextView> = when (view) {
            is TextView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        // The child row is the parent of the text reading "Child 1" and is looked up again after
        // each change.
        fun childRow() = texts(root).single { it.text == "Child 1" }.parent as View
        // The children counter is the last of the guests picker's counters.
        texts(root).last { it.text == "+" }.performClick()
        assertEquals(listOf("Child 1", "Age needed"), texts(childRow() as ViewGroup).map { it.text.toString() })
        // The age's text stands apart from the label, not run into it ("Child 1Age needed").
        val (label, age) = texts(childRow().apply { measure(0, 0); layout(0, 0, measuredWidth, measuredHeight) } as ViewGroup)
        // The age text's content starts to the right of the label's right edge, which counts its
        // left padding and any start drawable.
        assertTrue(age.left + age.totalPaddingLeft > label.right)

        // The row's tap opens the age picker (ChildAgeDialog); its fifth age is the child's.
        childRow().performClick()
        // The row's tap shows the age dialog, and it is the latest dialog Robolectric recorded.
        val dialog = ShadowDialog.getLatestDialog()
        val ages = findRecycler(dialog.window!!.decorView)
        val adapter = ages.adapter!!
        // Ages run from 0 to MAX_CHILD_AGE inclusive, which gives one item more than the maximum.
        assertEquals(ChildAgeAdapter.MAX_CHILD_AGE + 1, adapter.itemCount)
        // Position 5 is age 5 because positions start at age 0; the item's click picks the age and
        // must close the dialog.
        adapter.createViewHolder(ages, 0).also { adapter.bindViewHolder(it, 5) }.itemView.performClick()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("Child 1", "5 years"), texts(childRow() as ViewGroup).map { it.text.toString() })
    }

    /**
     * Searches depth first for the first RecyclerView, where a leaf that is neither list nor group
     * throws on the cast, runCatching turns that into null, and firstNotNullOf throws if no child
     * holds a list.
     */
    private fun findRecycler(view: android.view.View): RecyclerView =
        view as? RecyclerView ?: (view as android.view.ViewGroup).let { group ->
            (0 until group.childCount).firstNotNullOf { runCatching { findRecycler(group.getChildAt(it)) }.getOrNull() }
        }
}
