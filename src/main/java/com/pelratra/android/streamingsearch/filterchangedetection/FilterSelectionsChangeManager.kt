package com.pelratra.android.streamingsearch.filterchangedetection

import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.search.cars.filter.CarsFilterSelections
import com.pelratra.android.search.cars.filter.CarsLocationParams
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import com.pelratra.android.streamingsearch.filterreapply.FilterSelectionsStorage
import com.pelratra.android.streamingsearch.filterreapply.FlightsFilterSelections
import com.pelratra.android.streamingsearch.filterreapply.FlightsLocationParams
import com.pelratra.android.streamingsearch.filterreapply.StaysFilterSelections
import com.pelratra.android.streamingsearch.filterreapply.StaysLocationParams
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData

/**
 * Keeps each search's latest filter choices under its places, for the next search of those places
 * to start with: the airlines a flight search's filters leave out, the car classes a car search's
 * filters keep (none while every class is shown), a stays search's place. The receiver calls it off
 * the main thread, so each write is awaited.
 */
class FilterSelectionsChangeManager(private val storage: FilterSelectionsStorage) : FilterChangeManager {

    override fun onFlightsFilterUpdateReceived(searchId: String, filterData: FlightFilterData, request: StreamingFlightSearchRequest?) {
        val legs = request?.legs?.map { it.origin to it.destination }?.takeIf { it.isNotEmpty() } ?: return
        val excludedAirlines = filterData.airlines.filter { !it.isSelected }.mapNotNull { it.value }.toSet()
        storage.storeFlightsFilterSelections(FlightsFilterSelections(FlightsLocationParams.toFlightsLocationParams(legs), excludedAirlines)).blockingAwait()
    }

    override fun onCarsFilterUpdateReceived(searchId: String, filterData: CarFilterData, request: StreamingCarSearchRequest?) {
        request ?: return
        val classes = filterData.carClass.orEmpty()
        val keptClasses = if (classes.all { it.isSelected }) emptySet() else classes.filter { it.isSelected }.mapNotNull { it.value }.toSet()
        val places = CarsLocationParams.toCarsLocationParams(request.pickupLocation, request.dropoffLocation)
        storage.storeCarsFilterSelections(CarsFilterSelections(keptClasses, places)).blockingAwait()
    }

    override fun onStaysFilterUpdateReceived(searchId: String, filterData: HotelFilterData, request: StaysSearchRequest?) {
        request ?: return
        storage.storeStaysFilterSelections(StaysFilterSelections(StaysLocationParams.toStaysLocationParams(request.location))).blockingAwait()
    }
}
