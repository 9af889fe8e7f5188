/*
 * Declares the callbacks that receive filter updates for flight, car and stays searches. Each call
 * carries a search id, the filter data and the request behind it, which may be null.
 */
package com.pelratra.android.streamingsearch.filterchangedetection

import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData

/**
 * An interface that indicates which methods should be called for each update to filter data.
 */
interface FilterChangeManager {

    /**
     * FilterChangeReceiver calls these methods from the computation scheduler, and only after it
     * has dropped failed updates and updates missing a search id or filter data.
     */
    fun onFlightsFilterUpdateReceived(searchId: String, filterData: FlightFilterData, request: StreamingFlightSearchRequest?)

    fun onCarsFilterUpdateReceived(searchId: String, filterData: CarFilterData, request: StreamingCarSearchRequest?)

    fun onStaysFilterUpdateReceived(searchId: String, filterData: HotelFilterData, request: StaysSearchRequest?)
}
