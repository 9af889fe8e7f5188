package com.pelratra.android.streamingsearch.filterreapply

import com.pelratra.android.search.cars.filter.CarsFilterSelections
import com.pelratra.android.search.hotels.model.StaysSearchRequestLocation
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import io.reactivex.rxjava3.core.Completable

/**
 * Where each vertical's search services keep the filters chosen for a place (a flight route, a
 * stays location, a car pick-up and drop-off) to apply them again when that place is searched.
 */
interface FilterSelectionsStorage {

    fun getFlightsFilterSelections(legs: List<Pair<FlightSearchAirportParams, FlightSearchAirportParams>>): FlightsFilterSelections?

    fun flightsSearchExecuted(legs: List<Pair<FlightSearchAirportParams, FlightSearchAirportParams>>)

    fun storeFlightsFilterSelections(flightsFilterSelections: FlightsFilterSelections?): Completable

    fun getStaysFilterSelections(locationParams: StaysSearchRequestLocation): StaysFilterSelections?

    fun staysSearchExecuted(locationParams: StaysSearchRequestLocation)

    fun storeStaysFilterSelections(staysFilterSelections: StaysFilterSelections?): Completable

    fun getCarsFilterSelections(pickUpLocationParams: CarSearchLocationParams, dropOffLocationParams: CarSearchLocationParams): CarsFilterSelections?

    fun carsSearchExecuted(pickUpLocationParams: CarSearchLocationParams, dropOffLocationParams: CarSearchLocationParams)

    fun storeCarsFilterSelections(carsFilterSelections: CarsFilterSelections?): Completable
}
