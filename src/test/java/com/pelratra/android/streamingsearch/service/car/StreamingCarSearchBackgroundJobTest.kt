package com.pelratra.android.streamingsearch.service.car

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.selectBackend
import com.pelratra.android.streamingsearch.results.details.car.StreamingCarResultDetailsActivity
import com.pelratra.android.streamingsearch.results.list.car.CarSearchResultsActivity
import com.pelratra.android.trips.BackendAccounts
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import app.search.status.SearchStatus
import carsearch.CarSort
import com.pelratra.android.search.cars.streamingsearch.CarFeeType
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.waitFor
import java.time.LocalDate
import java.time.LocalTime
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowLooper

@RunWith(AndroidJUnit4::class)
class StreamingCarSearchBackgroundJobTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val backend get() = accounts.backend
    private val koin = GlobalContext.get()

    @Test
    // The car search service is one for the process and its jobs run on WorkManager, which outlives each test's
    // application: one test runs the searches of the job and of the results screen, in one application.
    fun aSearchStartedByTheJobIsPublishedKeptAliveAndItsCheapestCarsDetailsFetchedAndTheResultsScreenShowsASearchAndItsFilters() {
        selectBackend(backend)
        val lisbon = CarSearchLocationParams.Builder().setDisplayName("LIS").setAirportCode("LIS").build()
        val porto = CarSearchLocationParams.Builder().setDisplayName("OPO").setAirportCode("OPO").build()
        val pickup = LocalDate.now().plusDays(5)
        // One way, by a driver of 22: one car (the SUV needs 25), its young-driver and drop-off fees in the price.
        val request = StreamingCarSearchRequest(lisbon, pickup, LocalTime.of(10, 0), porto, pickup.plusDays(3), LocalTime.of(10, 0), 22)
        val live = StreamingCarSearchBackgroundJob.getLiveState()
        val states = mutableListOf<carsearch.CarSearchState>()
        live.observeForever { states += it }

        StreamingCarSearchBackgroundJob.startSearch(request, null)
        // The service is one for the process: until this search publishes, it holds an earlier test's search.
        waitFor { live.value?.request?.dropoffLocation?.airportCode == "OPO" && live.value?.uiState == SearchStatus.FIRST_PHASE_COMPLETE }

        val cheapest = live.value!!.getFilteredSortedResults(CarSort.CHEAPEST).first()
        val details = StreamingCarSearchBackgroundJob.getLiveDetails(cheapest.resultId)
        details.observeForever { }
        waitFor { details.value?.uiState == CarSearchViewState.UiState.SUCCESS }
        val result = details.value!!.carDetailsResponse!!
        assertEquals("Hertz", result.agency!!.name)
        assertEquals("OPO", result.agency!!.dropOffLocation!!.airportCode)
        val provider = result.providers.single()
        assertEquals(cheapest.totalPrice.toInt(), provider.totalPrice!!.toInt())
        assertEquals(listOf(CarFeeType.DROP_CHARGE, CarFeeType.YOUNG_DRIVER), provider.fees.map { it.type })

        // It expires 20 minutes after its start and comes back when its expiry is postponed.
        ShadowLooper.idleMainLooper(20, TimeUnit.MINUTES)
        waitFor { live.value?.uiState == SearchStatus.EXPIRED }
        StreamingCarSearchBackgroundJob.postponeExpiration()
        waitFor { live.value?.uiState == SearchStatus.FIRST_PHASE_COMPLETE }
        assertEquals(SearchStatus.FIRST_PHASE_COMPLETE, live.value!!.uiState)

        // An update polls the search again; a broadcast publishes the state once more.
        var published = states.size
        StreamingCarSearchBackgroundJob.updateSearch()
        waitFor { states.size > published && states.last().uiState == SearchStatus.FIRST_PHASE_COMPLETE }
        assertEquals(cheapest.totalPrice, states.last().getFilteredSortedResults(CarSort.CHEAPEST).single().totalPrice)
        published = states.size
        StreamingCarSearchBackgroundJob.broadcastCurrentState()
        waitFor { states.size > published }
        assertEquals(live.value!!.searchId, states.last().searchId)

        // The results screen of a Lisbon round trip lists its three cars, sorts them cheapest first, shows each
        // car, and a row opens the car's details with its booking providers.
        val lisbonRoundTrip = StreamingCarSearchRequest(lisbon, pickup, LocalTime.of(10, 0), lisbon, pickup.plusDays(3), LocalTime.of(10, 0), 30)
        val intent = Intent(ApplicationProvider.getApplicationContext(), CarSearchResultsActivity::class.java)
            .putExtra(CarSearchResultsActivity.EXTRA_REQUEST, lisbonRoundTrip)
        val screen = Robolectric.buildActivity(CarSearchResultsActivity::class.java, intent).setup().visible().get()
        val list = screen.findViewById<RecyclerView>(R.id.list)
        waitFor { prices(list).size == 3 }
        assertEquals("LIS", screen.title)
        assertEquals(3, prices(list).size)

        screen.findViewById<TextView>(R.id.sortCheapest).performClick()
        waitFor { screen.searchState?.sort == CarSort.CHEAPEST && prices(list).size == 3 }
        assertEquals(prices(list).sortedBy { it.filter(Char::isDigit).toInt() }, prices(list))
        // The cheapest row shows its car (an example of its class), specs, badge, fuel policy, pick-up and provider.
        val row = (0 until list.childCount).map(list::getChildAt).first { it.findViewById<View>(R.id.carTitle) != null }
        fun text(id: Int) = row.findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }
        assertEquals(listOf("Fiat 500", "Economy or similar", "Seats: 4", "Bags: 1", "2 doors", "Free cancellation", null, "Fuel policy: Full to full", "LIS", "Sixt"),
            listOf(R.id.carTitle, R.id.carSubtitle, R.id.carPassengers, R.id.carBags, R.id.carDoors, R.id.carFreeCancellation, R.id.carHybrid,
                R.id.carFuelPolicy, R.id.carPickup, R.id.carPriceSubtitle).map(::text))

        row.performClick()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(StreamingCarResultDetailsActivity::class.java.name, opened.component!!.className)
        val detailsScreen = Robolectric.buildActivity(StreamingCarResultDetailsActivity::class.java, opened).setup().get()
        // It heads the car as its row does; its provider list (CarProviderListAdapter) names the booking provider with
        // its price for the three days.
        val providers = detailsScreen.findViewById<RecyclerView>(R.id.carDetailsProviders)
        waitFor { providers.measure(0, 0); providers.layout(0, 0, 1000, 4000); providers.findViewById<TextView>(R.id.carProviderName) != null }
        assertEquals(listOf("Fiat 500", "Economy or similar"), listOf(detailsScreen.title, detailsScreen.supportActionBar!!.subtitle).map { it.toString() })
        assertTrue(detailsScreen.findViewById<TextView>(R.id.carDetailsAgency).text.isNotEmpty())
        assertEquals("Sixt", providers.findViewById<TextView>(R.id.carProviderName).text)
        assertTrue(providers.findViewById<TextView>(R.id.carProviderPrice).text.matches(Regex(".*\\d.* for 3 days")))
        // A provider's row opens its rating sheet (its price per day, the sheet's price cell); its book button,
        // a second after the sheet opened, opens the provider's booking page.
        (providers.findViewById<View>(R.id.carProviderName).parent as View).performClick()
        waitFor { detailsScreen.supportFragmentManager.fragments.isNotEmpty() }
        val sheet = detailsScreen.supportFragmentManager.fragments.single().requireView()
        assertEquals("per day", sheet.findViewById<TextView>(R.id.priceSubtitle).text)
        assertTrue(sheet.findViewById<TextView>(R.id.price).text.matches(Regex(".*\\d.*")))
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        sheet.findViewById<View>(R.id.bookingButton).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(shadowOf(detailsScreen).nextStartedActivity.dataString!!.contains("/book/car/"))

        // The filters button opens the car filters screen with the search's car types; turning the SUVs off
        // keeps the choice in the search's filter data and the server answers without them; with the compact
        // cars off too, back on the results the list shows the economy car alone.
        screen.findViewById<View>(R.id.filters).performClick()
        waitFor { screen.findViewById<View>(R.id.exposedClassLayout) != null }
        assertEquals("Filters", screen.title)
        val carTypes = screen.findViewById<ViewGroup>(R.id.exposedClassLayout)
        fun carType(name: String) = (0 until carTypes.childCount).map(carTypes::getChildAt).filterIsInstance<CheckBox>().single { it.text == name }
        val suv = carType("SUV").apply { performClick() }
        assertEquals(listOf("Compact", "Economy"), screen.filterData!!.carClass!!.filter { it.isSelected }.map { it.value })
        // The screen shows the server's answer (its choices bound anew): two cars, the SUV still offered, off.
        waitFor { carType("SUV") !== suv }
        assertEquals(2, screen.searchState!!.getFilteredSortedResults(CarSort.CHEAPEST).size)
        assertFalse(carType("SUV").isChecked)
        carType("Compact").performClick()
        waitFor { screen.searchState!!.getFilteredSortedResults(CarSort.CHEAPEST).size == 1 }
        // Once the state is published (as each filter reset does), the filter change receiver keeps the choice for the places.
        StreamingCarSearchBackgroundJob.broadcastCurrentState()
        val selections = koin.get<com.pelratra.android.streamingsearch.filterreapply.FilterSelectionsStorage>()
        waitFor { selections.getCarsFilterSelections(lisbon, lisbon)?.carClassTypes == setOf("Economy") }
        assertEquals(setOf("Economy"), selections.getCarsFilterSelections(lisbon, lisbon)?.carClassTypes)
        screen.supportFragmentManager.popBackStackImmediate()
        assertEquals("LIS", screen.title)
        val narrowed = screen.findViewById<RecyclerView>(R.id.list)
        waitFor { prices(narrowed).size == 1 }
        assertEquals("Economy or similar", (0 until narrowed.childCount).firstNotNullOf { narrowed.getChildAt(it).findViewById<TextView>(R.id.carSubtitle) }.text)
    }

    private fun prices(list: RecyclerView): List<String> {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.carPrice)?.text?.toString() }
    }
}
