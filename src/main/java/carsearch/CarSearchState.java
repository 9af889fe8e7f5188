/*
 * Methods named on… and both poll merges return a CarSearchState, while the void methods such as
 * setSort, setPricePrediction, resetFilters and updateCarSharingBannerToShown return nothing, so
 * their effect lands on the object they are called on. The rest read from the state: raw and
 * opaque results, filtered and sorted lists, the list with ads collated in, progress, errors and
 * display messages.
 */
package carsearch;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.pelratra.android.search.cars.data.iris.IrisPollState;
import com.pelratra.android.search.cars.data.model.CarSearchResult;
import com.pelratra.android.search.cars.filter.CarFilterData;
import com.pelratra.android.search.cars.filter.CarFilterEvaluator;
import com.pelratra.android.search.cars.filter.CarFilterHintResult;
import com.pelratra.android.search.cars.filter.CarsFilterSelections;
import com.pelratra.android.search.cars.priceprediction.CarPricePrediction;
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest;
import com.pelratra.android.search.common.model.SearchDisplayMessage;
import com.pelratra.android.streamingsearch.model.FailureExplanation;
import com.pelratra.android.streamingsearch.model.StreamingPollResponseInlineAdDetails;
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry;
import com.pelratra.android.streamingsearch.service.SearchFatalError;
import com.pelratra.android.streamingsearch.service.StreamingSearchProgress;

import java.util.List;

import app.search.status.PollResponseDetails;
import app.search.status.SearchStatus;
import searchresults.SearchResultItem;

/**
 * A streaming car search's state: the request, sort, filters, any fatal error, and the poll data
 * (results, progress, messages). The search service's state
 * (streamingsearch.service.car.CarSearchState) implements it; every transition returns a new state.
 */
public interface CarSearchState {
    CarSearchState onSearchStart(StreamingCarSearchRequest request, CarsFilterSelections preFiltering);
    CarSearchState setIrisPollResponseAndMergeWithPrevious(IrisPollState irisPollState);
    /**
     * The second overload also takes filter selections to use with the merged poll data.
     */
    CarSearchState setIrisPollResponseAndMergeWithPrevious(IrisPollState irisPollState, CarsFilterSelections preFiltering);
    CarSearchState onError(Throwable error);
    CarSearchState onExpired();
    CarSearchState onPostponeExpiry();
    boolean isFirstPollResponse();
    boolean isSafeToBroadcast();
    boolean isSearchSafe();
    boolean isFirstPhaseComplete();
    boolean isSearchCompleteWithResults();
    boolean isSearchComplete();
    SearchStatus getUiState();
    SearchFatalError getFatal();
    boolean isFatalOrPollError();
    Throwable getFatalCause();
    CarSort getSort();
    StreamingCarSearchRequest getRequest();
    CarPricePrediction getPricePrediction();
    /**
     * Returns nothing, unlike the transitions above, so the prediction is set on this object
     * itself.
     */
    void setPricePrediction(CarPricePrediction pricePrediction);
    boolean isCarSharingBannerShown();
    void updateCarSharingBannerToShown();
    String getCurrencyCode();
    String getPriceForFilteredCheapestResultForSort(Context context, CarSort sort);
    String getSearchId();
    PollResponseDetails getPollResponseDetails();
    int getRawResultsCount();
    @Deprecated
    StreamingPollResponseInlineAdDetails getInlineAdDetails();
    boolean hasResponse();
    List<CarSearchResult> getRawResults();
    List<CarSearchResult> getRawOpaqueResults();
    void resetFilters();
    boolean evaluateFilterChangesAndUpdateActiveFilterState();
    List<String> getCarTypesFiltering();
    List<CarSearchResult> getDefaultFilteredSortedResults(CarSort sort);
    /**
     * Returns SearchResultItem rows rather than CarSearchResult, so ad rows can sit among the
     * results.
     */
    List<SearchResultItem> getCollatedResultsWithAds();
    int getCollatedResultsWithAdsCount();
    List<StreamingPollYourFiltersEntry> getYourFilters();
    FailureExplanation getPollError();
    StreamingSearchProgress getPollProgress();
    void handleSearchTimings();
    boolean getOfflineDialogAlreadyShown();
    boolean isCaptchaRequired();
    List<SearchDisplayMessage> getDisplayMessages();
    boolean getHasPrivateRate();
    /**
     * Takes a second state as the poll data source and an evaluator over car results, so the hints
     * may be worked out against a state other than this one.
     */
    CarFilterHintResult getFilterHintData(CarSearchState pollDataSource, CarFilterEvaluator<CarSearchResult> evaluator);
    List<CarSearchResult> getFilteredSortedResults(CarSort carSort);
    /**
     * One overload takes the sort to apply and this one takes none; the count method always needs
     * a sort.
     */
    List<CarSearchResult> getFilteredSortedResults();
    int getFilteredSortedResultsCount(CarSort sort);
    /**
     * Like setPricePrediction, it returns nothing, so the sort is set on this object.
     */
    void setSort(CarSort sort);
    CarFilterData getFilterData();
    CarSearchResult findResultById(String searchRequestID);
    CarFilterData getActiveFilterState();
    CarsFilterSelections getPreFiltering();
    CarSort getSortOrDefault();
    void adjustYourFilters();
    boolean shouldHideInterstitial();
    /**
     * Needs the caller's FragmentManager to show a dialog for the given failure.
     */
    void showErrorDialog(FragmentManager fragmentManager, Throwable failure);
}
