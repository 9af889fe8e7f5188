/*
 * Declares, for Java callers, the read side of a car search's poll data: results with and without
 * filters, counts, filters and hints, progress flags, errors, sharing, and a few actions such as
 * resetting filters. No member takes a poll; the V8 poll intake is declared separately in
 * PollingCarSearchService. Kotlin code reads the get- and is- methods as properties, so
 * service.canShare calls getCanShare.
 */
package com.pelratra.android.streamingsearch.service.car;

import android.content.Context;

import com.pelratra.android.search.cars.data.model.CarSearchResult;
import com.pelratra.android.search.cars.filter.CarFilterData;
import com.pelratra.android.search.cars.filter.CarFilterEvaluator;
import com.pelratra.android.search.cars.filter.CarFilterHintResult;
import com.pelratra.android.search.common.model.SearchDisplayMessage;
import com.pelratra.android.streamingsearch.model.FailureExplanation;
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry;

import java.util.List;

import app.search.status.PollResponseDetails;
import carsearch.CarSearchState;
import carsearch.CarSort;
import searchresults.SearchResultItem;
import sharing.Shareable;

/**
 * The poll data behind a car search state: a car search state asks it for results, filters,
 * progress and messages of the latest poll. The factory (CarStreamingServiceFactory) makes one
 * for every state.
 */
public interface StreamingCarSearchService {
    void adjustYourFilters();
    String buildErrorMessageForLogging();
    boolean getCanShare();
    /**
     * Both collated members take the search state, so the list and its count follow the caller's
     * state.
     */
    List<SearchResultItem> getCollatedResultsWithAds(CarSearchState searchState);
    int getCollatedResultsWithAdsCount(CarSearchState searchState);
    String getCurrencyCode();
    List<CarSearchResult> getDefaultFilteredSortedResults(CarSort sort);
    List<SearchDisplayMessage> getDisplayMessages();
    CarFilterData getFilterData();
    /**
     * The evaluator is passed in on each call rather than held by the service.
     */
    CarFilterHintResult getFilterHintData(CarSearchState searchState, CarFilterEvaluator<CarSearchResult> carFilterEvaluator);
    /**
     * Each sort-taking query gets its order from the CarSort argument, so the same poll data can
     * be read in more than one order.
     */
    List<CarSearchResult> getFilteredOpaqueResults(CarSort sort);
    List<CarSearchResult> getFilteredSortedResults(CarSort sort);
    int getFilteredSortedResultsCount(CarSort sort);
    boolean getHasPrivateRate();
    boolean getHasResponse();
    boolean getHasResultsWithPricesOrSearchComplete();
    boolean getHasSearchPollError();
    FailureExplanation getPollError();
    PollResponseDetails getPollResponseDetails();
    String getPriceForFilteredCheapestResultForSort(Context context, CarSort sort);
    List<CarSearchResult> getRawOpaqueResults();
    List<CarSearchResult> getRawResults();
    int getRawResultsCount();
    String getSearchId();
    Shareable getShareable();
    boolean getShouldHideInterstitial();
    List<StreamingPollYourFiltersEntry> getYourFilters();
    void handleSearchTimings();
    boolean isFirstPhaseComplete();
    boolean isIrisCar();
    boolean isSafeToBroadcast();
    boolean isSearchComplete();
    boolean isSearchCompleteWithResults();
    /**
     * Unlike isSafeToBroadcast, this takes a state, so its answer can depend on that state as well
     * as on the poll data.
     */
    boolean isSearchSafe(CarSearchState state);
    boolean isSuccessful();
    void resetFilters();
}
