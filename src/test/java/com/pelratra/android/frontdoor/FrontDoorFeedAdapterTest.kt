/*
 * Binds a TravelToolsPromo through AdapterDelegate with ItemsMapper, outside any RecyclerView but
 * inside a resumed MainActivity. Each tool should appear in the bound row as a child named by its
 * content description. A click on it should run that tool's action. A tool added after binding
 * should show once the pending bindings run.
 */
package com.pelratra.android.frontdoor

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterDelegate
import com.pelratra.android.navigation.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import travelpromos.PromoItem
import travelpromos.TravelToolsPromo

@RunWith(AndroidJUnit4::class)
class FrontDoorFeedAdapterTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theTravelToolsUnitShowsItsToolsAndOnesAddedWhileShown() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.moveToState(Lifecycle.State.RESUMED)
            scenario.onActivity { activity ->
                val opened = mutableListOf<String>()
                val promo = TravelToolsPromo(activity, listOf(PromoItem("Flight tracker", android.R.drawable.ic_menu_mapmode) { opened += "tracker" }))
                val adapter = AdapterDelegate(ItemsMapper).apply { setLifecycleOwner(activity) }
                adapter.updateItems(listOf(promo), true)

                // A plain FrameLayout serves as the parent, and the view type comes from the item
                // at position 0.
                val holder = adapter.createViewHolder(FrameLayout(activity), adapter.getItemViewType(0))
                adapter.bindViewHolder(holder, 0)
                val row = holder.itemView as LinearLayout
                assertEquals("Flight tracker", row.getChildAt(0).contentDescription)
                row.getChildAt(0).performClick()
                assertEquals(listOf("tracker"), opened)

                promo.addItem(PromoItem("Bag scanner", android.R.drawable.ic_menu_camera) { opened += "scanner" })
                // Data binding applies changes on its own schedule; executing the pending bindings
                // applies the added item now.
                holder.binding.executePendingBindings()
                assertEquals(listOf("Flight tracker", "Bag scanner"), (0 until row.childCount).map { row.getChildAt(it).contentDescription })
                // The second tool's view is expected to be exactly a TextView, not a subclass of
                // it.
                assertEquals(TextView::class.java, row.getChildAt(1).javaClass)
            }
        }
    }
}
