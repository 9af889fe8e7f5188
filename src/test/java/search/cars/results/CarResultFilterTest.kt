/*
 * Maps a completed poll of four cars to a response through IrisCarResultMapper and attaches a car
 * class bucket filter. It then compares CarSearchResultsProcessor's user filtering with its
 * default filtering when only economy is chosen. Both objects come from the global Koin container,
 * which is stopped after the test.
 */
package search.cars.results

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.search.cars.data.iris.FilterData
import com.pelratra.android.search.cars.data.iris.IrisCarResultMapper
import com.pelratra.android.search.cars.data.iris.SearchStatus
import com.pelratra.android.search.cars.data.iris.network.model.CarPollSearchResult
import com.pelratra.android.search.cars.data.iris.network.model.IrisSortType
import com.pelratra.android.search.cars.data.iris.network.model.PollRequest
import com.pelratra.android.search.cars.data.iris.network.model.PollResponse
import com.pelratra.android.search.filters.iris.BucketFilter
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.streamingsearch.model.car.CarFilterDataImpl
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class CarResultFilterTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Each car gets one booking option, with the car's id plus "-1" and the car's price.
     */
    private fun car(id: String, price: Int) =
        CarPollSearchResult(id, null, BigDecimal(price), listOf(CarPollSearchResult.BookingOption("$id-1", "Agency", BigDecimal(price))))

    @Test
    fun anUnselectedCarClassHidesItsResultsButNotFromTheDefaultFiltering() {
        val koin = GlobalContext.get()
        // The fourth car is built without booking options.
        val cars = listOf(car("a", 30), car("b", 20), car("suv", 40), CarPollSearchResult("unbookable", null, BigDecimal(10)))
        // Buckets hold result positions: economy covers indices 0, 1 and 3 (a, b and the
        // unbookable car), and SUV covers index 2.
        val carClasses = BucketFilter(
            "carClass",
            listOf(BucketFilter.Item("economy", "Economy", true), BucketFilter.Item("suv", "SUV", true)),
            listOf(setOf(0, 1, 3), setOf(2)),
        )
        val response = koin.get<IrisCarResultMapper>()
            .mapToPollResponse(PollResponse("s", SearchStatus.COMPLETE, 4, 4, "USD", cars), PollRequest())
            .copy(filterData = FilterData(carClasses))
        // The user's choice keeps economy and drops SUV.
        val chosen = CarFilterDataImpl(listOf(OptionFilter("economy", "Economy", true, null), OptionFilter("suv", "SUV", false, null)))
        val processor = koin.get<CarSearchResultsProcessor>()

        // Cheapest first; a car without a booking option is never listed.
        assertEquals(listOf("b", "a"), processor.filterAndSortResults(response, chosen, IrisSortType.PRICE_ASCENDING).map { it.resultId })
        // Default filtering ignores the car class choice, so SUV stays. Sorted by price this gives
        // b at 20, a at 30 and SUV at 40, and the unbookable car at 10 is still left out.
        assertEquals(listOf("b", "a", "suv"), processor.getDefaultFilteredAndSortedResults(response, chosen, IrisSortType.PRICE_ASCENDING).map { it.resultId })
    }
}
