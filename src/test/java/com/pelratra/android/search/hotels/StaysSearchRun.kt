/*
 * Runs a stays search through the app's HotelSearchController and blocks until its state is
 * complete or failed. Tests call it first and then read the controller, filters or sort objects,
 * which share the state it leaves behind.
 */
package com.pelratra.android.search.hotels

import backend.BackendStandIn
import com.pelratra.android.frontdoor.UIStaysSearchRequest
import com.pelratra.android.search.hotels.model.HotelSearchRequestDates
import com.pelratra.android.search.hotels.model.HotelSearchRequestPTC
import com.pelratra.android.search.hotels.model.LocationTypeValue
import com.pelratra.android.search.hotels.model.StaysSearchRequestLocation
import com.pelratra.android.search.hotels.model.StaysSearchRequestLocationIDSimple
import com.pelratra.android.search.hotels.service.HotelSearchController
import com.pelratra.android.search.hotels.service.HotelSearchState
import com.pelratra.android.selectBackend
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.koin.core.context.GlobalContext

/** Points the app at [backend] and runs a stays search of one room for two adults at [placeId] through the app's controller. */
fun runStaysSearch(backend: BackendStandIn, placeId: String, nights: Long = 2): HotelSearchState {
    // Koin must already be running; the controller and the backend choice both come from its
    // global context.
    val koin = GlobalContext.get()
    selectBackend(backend)
    val controller = koin.get<HotelSearchController>()
    val location = StaysSearchRequestLocation(placeId, LocationTypeValue.CITY, StaysSearchRequestLocationIDSimple(placeId))
    // Check-in is 30 days from today and check-out falls `nights` later, so the default of 2 gives
    // check-out 32 days out.
    val checkIn = LocalDate.now().plusDays(30)
    controller.search(UIStaysSearchRequest(HotelSearchRequestDates(checkIn, checkIn.plusDays(nights)), location, HotelSearchRequestPTC(1, 2, emptyList())))
    // Returns the first state that is either complete or failed, so a failed search comes back to
    // the caller rather than throwing; if neither happens within 30 s, withTimeout throws.
    return runBlocking { withTimeout(30_000) { controller.state.first { it!!.isComplete || it.isFailed }!! } }
}
