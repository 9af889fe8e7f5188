/*
 * Renders a single car price prediction row through UpdatedCarPricePredictionDelegate inside a
 * real RecyclerView in a Robolectric activity. It checks the row's advice text, its price alert
 * switch and its info icon. showRow builds the activity, list and adapter, lays the list out so
 * the row is bound, and returns the activity with the first child. Switch taps are collected into
 * the events list the caller passes in, so a test can compare the exact sequence of create and
 * delete events.
 */
package com.pelratra.android.streamingsearch.results.list.car

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import carprediction.CarPricePredictionAction
import com.pelratra.android.R
import com.pelratra.android.common.data.tracking.TrackingPosition
import com.pelratra.android.core.ui.tooling.widget.recyclerview.DefaultItemListAdapter
import com.pelratra.android.search.cars.priceprediction.CarPricePrediction
import com.pelratra.android.search.common.inlinepricealertbanner.InlinePriceAlertAction
import com.pelratra.android.streamingsearch.results.list.flight.PricePredictionInfoBottomSheetDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class CarPricePredictionRowTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun showRow(action: CarPricePredictionAction?, events: MutableList<InlinePriceAlertAction>): Pair<AppCompatActivity, View> {
        // setup takes the activity through resume, so views and fragments can attach.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        // The delegate gets a callback that appends each alert action to events and a
        // MutableLiveData that starts at false.
        val adapter = DefaultItemListAdapter(listOf(UpdatedCarPricePredictionDelegate({ events.add(it) }, MutableLiveData(false), activity)))
        adapter.setItems(listOf(UpdatedCarPricePrediction(CarPricePrediction(action), TrackingPosition.INLINE)))
        list.adapter = adapter
        // Measuring and laying out in a fixed 1000 by 2000 box makes the RecyclerView create and
        // bind its row synchronously; without this, getChildAt(0) would return null.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return activity to list.getChildAt(0)
    }

    @Test
    fun waitAdviceOffersTheAlertAndTheSwitchCreatesThenDeletesIt() {
        val events = mutableListOf<InlinePriceAlertAction>()
        val (activity, row) = showRow(CarPricePredictionAction.WAIT, events)
        assertEquals("Our advice: Wait", row.findViewById<TextView>(R.id.adviceText).text.toString())
        val toggle = row.findViewById<SwitchCompat>(R.id.priceAlertToggle)
        assertEquals(View.VISIBLE, toggle.visibility)

        // Two taps turn the switch on and then off. The delegate reports them as a create and then
        // a delete, both tagged with the row's INLINE position.
        toggle.performClick()
        toggle.performClick()
        assertEquals(
            listOf(
                InlinePriceAlertAction.InlinePriceAlertCreateEvent(TrackingPosition.INLINE),
                InlinePriceAlertAction.InlinePriceAlertDeleteEvent(TrackingPosition.INLINE),
            ),
            events,
        )

        row.findViewById<View>(R.id.infoIcon).performClick()
        // Idling the main looper lets the pending fragment transaction commit, so the bottom sheet
        // is in the fragment manager before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.single() is PricePredictionInfoBottomSheetDialog)
    }

    @Test
    fun noAdviceHidesTheAlert() {
        // A prediction with a null action leaves the switch GONE, so it takes no space in the row.
        val (_, row) = showRow(null, mutableListOf())
        assertEquals(View.GONE, row.findViewById<View>(R.id.priceAlertToggle).visibility)
    }
}
