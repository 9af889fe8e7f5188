/*
 * Writes search requests into an Android Parcel and reads them back through their CREATOR to check
 * what survives the trip. One test covers a two-leg flight request copied with a flag that reads
 * back as isPriceCheck, keeping travellers and bags while its cleared filter state stays null. The
 * other covers a stays request whose copy differs only in crossSellId yet still compares and
 * hashes equal. Koin is stopped after each test.
 */
package com.pelratra.android.search

import android.os.Parcel
import android.os.Parcelable
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.frontdoor.UIStaysSearchRequest
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequestLeg
import com.pelratra.android.search.flight.data.model.ptc.PTCParams
import com.pelratra.android.search.hotels.model.HotelSearchRequestDates
import com.pelratra.android.search.hotels.model.HotelSearchRequestPTC
import com.pelratra.android.search.hotels.model.LocationTypeValue
import com.pelratra.android.search.hotels.model.StaysSearchRequestLocation
import com.pelratra.android.search.hotels.model.StaysSearchRequestLocationIDSimple
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import java.time.LocalDate

@RunWith(AndroidJUnit4::class)
class SearchRequestParcelTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * The write is followed by rewinding to position 0, because reading starts wherever the
     * parcel's position is. The finally block recycles the parcel even when writing or reading
     * throws.
     */
    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun roundTripFlightSearchKeepsLegsTravelersAndBagsThroughAParcel() {
        val out = FlightSearchAirportParams.Builder().setAirportCode("BOS").setDisplayName("Boston").build()
        val back = FlightSearchAirportParams.Builder().setAirportCode("LIS").setCityId("123").build()
        val request = StreamingFlightSearchRequest(
            listOf(
                StreamingFlightSearchRequestLeg(out, back, LocalDate.of(2030, 5, 1)),
                StreamingFlightSearchRequestLeg(back, out, LocalDate.of(2030, 5, 8)),
            ),
            PTCParams(2, 0, 0, 0, 1, 0, 1),
            encodedDeeplinkFilterState = "fs",
        )
        request.setCheckedBagsCount(2)
        // The filter state "fs" is cleared before copying, so the parcelled copy must read it back
        // as null.
        request.clearEncodedDeeplinkFilterState()

        val copy = roundTrip(StreamingFlightSearchRequest(request, true), StreamingFlightSearchRequest.CREATOR)

        assertEquals(request.legs, copy.legs)
        // The return date is the second leg's date, 8 May, not the first leg's.
        assertEquals(LocalDate.of(2030, 5, 8), copy.returnDate)
        assertEquals(1, copy.ptcParams.lapInfantsCount)
        assertEquals(2, copy.checkedBagsCount)
        assertTrue(copy.isPriceCheck)
        assertNull(copy.encodedDeeplinkFilterState)
    }

    @Test
    fun staysRequestsThatDifferOnlyInCrossSellAreEqualWithTheSameHash() {
        val request = UIStaysSearchRequest(
            HotelSearchRequestDates(LocalDate.of(2030, 5, 10), LocalDate.of(2030, 5, 13)),
            StaysSearchRequestLocation("Lisbon", LocationTypeValue.CITY, StaysSearchRequestLocationIDSimple("123")),
            HotelSearchRequestPTC(1, 2, listOf("7")),
        )
        // Only the parcelled copy has a crossSellId. equals and hashCode must ignore it, or the
        // next two assertions fail.
        val parcelled = roundTrip(request.copy(crossSellId = "x1"), UIStaysSearchRequest.CREATOR)

        assertEquals(request, parcelled)
        assertEquals(request.hashCode(), parcelled.hashCode())
        // Worked example: 10 May to 13 May gives 3 in dayCount.
        assertEquals(3, parcelled.dates.dayCount)
        assertEquals(3, parcelled.ptc.guestCount)
    }
}
