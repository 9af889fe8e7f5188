/*
 * An immutable value pairing a search state and the selected result with an optional details
 * response, tagged with a UI phase. The three factories fix that phase, and only the success
 * factory carries details. The error and loading forms leave details null. CarSearchService emits
 * these through getLiveDetails.
 */
package com.pelratra.android.streamingsearch.service.car;

import com.pelratra.android.search.cars.data.model.CarSearchResult;
import com.pelratra.android.streamingsearch.model.car.CarDetailsResult;

import carsearch.CarSearchState;

public class CarSearchViewState {
    private final CarDetailsResult carDetailsResponse;
    private final CarSearchState carSearchState;
    private final CarSearchResult result;
    private final UiState uiState;

    /**
     * Loading until details arrive, success once they do, and error when the search itself failed.
     */
    public enum UiState {
        LOADING,
        SUCCESS,
        ERROR
    }

    public CarSearchViewState(UiState uiState, CarSearchState carSearchState, CarSearchResult carSearchResult, CarDetailsResult carDetailsResult) {
        this.uiState = uiState;
        this.carSearchState = carSearchState;
        this.result = carSearchResult;
        this.carDetailsResponse = carDetailsResult;
    }

    public static CarSearchViewState createError(CarSearchState state, CarSearchResult carSearchResult) {
        return new CarSearchViewState(UiState.ERROR, state, carSearchResult, null);
    }

    public static CarSearchViewState createLoading(CarSearchState state, CarSearchResult carSearchResult) {
        return new CarSearchViewState(UiState.LOADING, state, carSearchResult, null);
    }

    public static CarSearchViewState createSuccess(CarSearchState state, CarSearchResult carSearchResult, CarDetailsResult carDetailsResult) {
        return new CarSearchViewState(UiState.SUCCESS, state, carSearchResult, carDetailsResult);
    }

    public CarDetailsResult getCarDetailsResponse() {
        return this.carDetailsResponse;
    }

    public CarSearchResult getResult() {
        return this.result;
    }

    public CarSearchState getSearchState() {
        return this.carSearchState;
    }

    public UiState getUiState() {
        return this.uiState;
    }
}
