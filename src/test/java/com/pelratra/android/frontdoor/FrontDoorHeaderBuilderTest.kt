/*
 * Saves a car search whose pickup and drop-off places differ through StreamingSearchParams. It
 * reads the search back into CarSearchFormParams, as the car form does, and checks the header
 * FrontDoorHeaderBuilder builds from it under a US locale. The default locale is captured at
 * construction and restored after the test, along with stopping Koin.
 */
package com.pelratra.android.frontdoor

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.frontdoor.searchforms.car.CarSearchFormParams
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.params.SearchPageType
import com.pelratra.android.streamingsearch.params.StreamingSearchParams
import com.pelratra.android.streamingsearch.params.StreamingSearchParams.SearchParamsSource.SUBMITTED_REQUEST
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import java.time.LocalDate
import java.time.LocalTime
import java.util.Locale

@RunWith(AndroidJUnit4::class)
class FrontDoorHeaderBuilderTest {

    private val locale = Locale.getDefault()

    @After
    fun tearDown() {
        // The locale is restored because it is global to the JVM and would otherwise carry into
        // later tests.
        Locale.setDefault(locale)
        stopKoin()
    }

    @Test
    fun storedOneWayCarSearchBecomesTheStickyHeader() {
        // US month names give "Mar" in the expected title.
        Locale.setDefault(Locale.US)
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Only the primary search form text is set on each place, and the expected title uses that
        // text.
        fun place(name: String) = CarSearchLocationParams.Builder().setSearchFormPrimary(name).build()
        // No driver age is given; null is accepted for it.
        val request = StreamingCarSearchRequest(
            place("Boston"), LocalDate.of(2030, 3, 1), LocalTime.of(10, 0),
            place("Cambridge"), LocalDate.of(2030, 3, 4), LocalTime.of(9, 0), driverAge = null,
        )
        StreamingSearchParams.saveCarSearchParams(context, SUBMITTED_REQUEST, request)

        // Read back as the car form restores a search.
        val pickup = StreamingSearchParams.getCarPickupDateTime(context, SUBMITTED_REQUEST, null)!!
        val dropoff = StreamingSearchParams.getCarDropoffDateTime(context, SUBMITTED_REQUEST, null)!!
        val params = CarSearchFormParams(
            StreamingSearchParams.getCarPickupLocation(context, SUBMITTED_REQUEST, null),
            pickup.toLocalDate(), pickup.toLocalTime(),
            StreamingSearchParams.getCarDropoffLocation(context, SUBMITTED_REQUEST, null),
            dropoff.toLocalDate(), dropoff.toLocalTime(),
        )
        val pageType = StreamingSearchParams.getCarSearchParamsPageType(context, SearchPageType.ROUNDTRIP)

        val builder = GlobalContext.get().get<FrontDoorHeaderBuilder>()
        val header = builder.buildCar(params, pageType)
        // March 1 and March 4, 2030 format as "Mar 1" and "Mar 4". They are joined to the places
        // by an en dash and a middle dot.
        assertEquals("Boston – Cambridge · Mar 1 – Mar 4", header.title)
        // Without a pickup time the header is the vertical's hint.
        assertEquals("Find a car", builder.buildCar(params.copy(pickupTime = null), pageType).subtitle)
    }
}
