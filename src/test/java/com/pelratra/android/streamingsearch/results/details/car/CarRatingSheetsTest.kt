/*
 * Shows the car agency rating sheet over a bare AppCompat activity and reads its views. It checks
 * the overall score, the review count sentence built from the count text, and one category row
 * whose bar holds the category's score. Tapping done must then remove the sheet from the fragment
 * manager.
 */
package com.pelratra.android.streamingsearch.results.details.car

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.search.cars.streamingsearch.CarAgencyOverallScore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AndroidJUnit4::class)
class CarRatingSheetsTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun agencySheetShowsTheScoreAndEachCategoryAndDoneClosesIt() {
        // setup takes the activity to resumed, so the sheet's fragment transaction can run.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        CarAgencyRatingBottomSheet.show(
            activity.supportFragmentManager,
            CarAgencyOverallScore(8.3, "8.3", "Very good", "120"),
            hashMapOf("clean" to CarAgencyOverallScore(7.46, "7.5", "Cleanliness", null)),
            null,
        )
        // the bindings rebind on the next frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The sheet is the only fragment the activity holds, which single() checks.
        val sheet = activity.supportFragmentManager.fragments.single() as CarAgencyRatingBottomSheet
        val view = sheet.requireView()
        assertEquals("8.3", view.findViewById<TextView>(R.id.rating).text.toString())
        // The count text "120" from the overall score is put into this sentence.
        assertEquals("Based on 120 reviews", view.findViewById<TextView>(R.id.numberOfReviews).text.toString())
        val categories = view.findViewById<RecyclerView>(R.id.ratingCategories)
        // The list creates its row views only once measured and laid out; 1000 by 1000 leaves room
        // for the one category row.
        categories.measure(0, 0)
        categories.layout(0, 0, 1000, 1000)
        val row = categories.getChildAt(0)
        assertEquals("Cleanliness", row.findViewById<TextView>(R.id.categoryName).text.toString())
        // The asserted 75 is ten times the category's 7.46, rounded.
        assertEquals(75, row.findViewById<android.widget.ProgressBar>(R.id.categoryRatingBar).progress)

        view.findViewById<android.view.View>(R.id.doneButton).performClick()
        // The dismissal is posted, so the looper is idled before the lookup.
        shadowOf(Looper.getMainLooper()).idle()
        // Once the sheet is removed, looking it up by its own tag gives null.
        assertNull(activity.supportFragmentManager.findFragmentByTag(sheet.tag))
    }
}
