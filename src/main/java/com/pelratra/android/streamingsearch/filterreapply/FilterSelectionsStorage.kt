package com.pelratra.android.streamingsearch.filterreapply

import com.pelratra.android.search.cars.filter.CarsFilterSelections
import com.pelratra.android.search.hotels.model.StaysSearchRequestLocation
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import io.reactivex.rxjava3.core.Completable

/**
 * Keeps the filters chosen on each vertical's results per searched places, so that a later
 * search of the same places can apply them again: the selections of the places while fresh, a
 * search of the places (which keeps them fresh) and new selections to store.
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
