package com.pelratra.android.streamingsearch.results.list.car

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.selectBackend
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.waitFor
import java.time.LocalDate
import java.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class CarResultsRefreshAndClearFiltersTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val backend get() = accounts.backend

    @Test
    fun pullToRefreshPollsTheSearchAgainAndTheFewResultsRowClearsTheFilters() {
        selectBackend(backend)
        val lisbon = CarSearchLocationParams.Builder().setDisplayName("LIS").setAirportCode("LIS").build()
        val pickup = LocalDate.now().plusDays(5)
        val request = StreamingCarSearchRequest(lisbon, pickup, LocalTime.of(10, 0), lisbon, pickup.plusDays(3), LocalTime.of(10, 0), 30)
        val intent = Intent(ApplicationProvider.getApplicationContext(), CarSearchResultsActivity::class.java)
            .putExtra(CarSearchResultsActivity.EXTRA_REQUEST, request)
        val screen = Robolectric.buildActivity(CarSearchResultsActivity::class.java, intent).setup().visible().get()
        val list = screen.findViewById<RecyclerView>(R.id.list)
        waitFor { prices(list).size == 3 }

        // A pull runs the layout's refresh listener (the screen's onRefresh): the running search is polled again.
        val polled = backend.lastRequest("/i/api/search/v1/cars/poll")
        val refresh = screen.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor { backend.lastRequest("/i/api/search/v1/cars/poll") !== polled && prices(list).size == 3 }
        assertNotSame(polled, backend.lastRequest("/i/api/search/v1/cars/poll"))
        assertEquals(3, prices(list).size)

        // With the SUVs and compact cars filtered out one car is left, under the row telling so; its tap clears the filters.
        screen.findViewById<View>(R.id.filters).performClick()
        waitFor { screen.findViewById<View>(R.id.exposedClassLayout) != null }
        val carTypes = screen.findViewById<ViewGroup>(R.id.exposedClassLayout)
        fun carType(name: String) = (0 until carTypes.childCount).map(carTypes::getChildAt).filterIsInstance<CheckBox>().single { it.text == name }
        val suv = carType("SUV").apply { performClick() }
        waitFor { carType("SUV") !== suv }
        carType("Compact").performClick()
        screen.supportFragmentManager.popBackStackImmediate()
        val narrowed = screen.findViewById<RecyclerView>(R.id.list)
        waitFor { prices(narrowed).size == 1 && fewResultsRow(narrowed) != null }
        fewResultsRow(narrowed)!!.performClick()
        waitFor { prices(narrowed).size == 3 }
        assertEquals(3, prices(narrowed).size)
        assertEquals(true, screen.filterData!!.carClass!!.all { it.isSelected })
    }

    private fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map(list::getChildAt)
    }

    private fun prices(list: RecyclerView) = rows(list).mapNotNull { it.findViewById<TextView>(R.id.carPrice)?.text?.toString() }

    private fun fewResultsRow(list: RecyclerView) =
        rows(list).firstOrNull { it.findViewById<TextView>(R.id.resultsRowText)?.text?.contains("filter") == true }
}
