package com.pelratra.android.streamingsearch.service.car;

import com.pelratra.android.search.cars.filter.CarsFilterSelections;
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest;
import com.pelratra.android.streamingsearch.model.StreamingPollResponseInlineAdDetails;
import com.pelratra.android.streamingsearch.model.car.CarPollResponse;

import carsearch.CarSearchState;

/**
 * The poll data of a V8 car search: it takes each V8 poll response and builds the next car
 * search state from the previous one.
 */
public interface PollingCarSearchService {
    CarSearchState onPollResponse(CarPollResponse response, CarsFilterSelections preFiltering, boolean withPreFilters, StreamingCarSearchRequest request, CarSearchState previousState);

    StreamingPollResponseInlineAdDetails getInlineAdDetails();
}
