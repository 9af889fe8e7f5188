/*
 * Holds the state of one car search: its request, sort, filter snapshot, price prediction and any
 * fatal error, together with a response adapter that answers every question about poll results. A
 * state is created by createNotStarted(), replaced by onSearchStart(), and then each poll
 * response, error, expiry or postponement returns a new instance, usually built by
 * CarSearchStateBuilder from the previous one. Each constructor asks the ServiceLocator's
 * CarStreamingServiceFactory for its own adapter. Poll responses are handed to a poll service
 * together with this state, so that service can build the successor. Sort, filter snapshot, price
 * prediction and the two dialog/banner flags can also change in place on an instance.
 */
package com.pelratra.android.streamingsearch.service.car;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.pelratra.android.core.util.ErrorReporter;
import com.pelratra.android.core.util.Logger;
import com.pelratra.android.errors.NoInternetDialog;
import com.pelratra.android.search.cars.data.iris.IrisPollState;
import com.pelratra.android.search.cars.data.model.CarSearchResult;
import com.pelratra.android.search.cars.filter.CarFilterData;
import com.pelratra.android.search.cars.filter.CarFilterEvaluator;
import com.pelratra.android.search.cars.filter.CarFilterHintResult;
import com.pelratra.android.search.cars.filter.CarsFilterSelections;
import com.pelratra.android.search.cars.priceprediction.CarPricePrediction;
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest;
import com.pelratra.android.search.common.model.SearchDisplayMessage;
import com.pelratra.android.search.filters.model.FilterGroup;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.streamingsearch.model.FailureExplanation;
import com.pelratra.android.streamingsearch.model.StreamingPollResponseInlineAdDetails;
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry;
import com.pelratra.android.streamingsearch.model.car.CarFilterDataImpl;
import com.pelratra.android.streamingsearch.model.car.CarPollResponse;
import com.pelratra.android.streamingsearch.results.list.SearchFailedDialog;
import com.pelratra.android.streamingsearch.results.list.SearchStartErrorDialog;
import com.pelratra.android.streamingsearch.service.SearchFatalError;
import com.pelratra.android.streamingsearch.service.StreamingSearchProgress;

import settings.ApplicationSettings;
import connectivity.DeviceConnectivity;
import di.ServiceLocator;
import search.cars.results.IrisCarSearchController;
import kotlin.Unit;
import searchresults.SearchResultItem;
import app.search.status.PollResponseDetails;
import app.search.status.SearchStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * carsearch.CarSearchState implementation. It holds the request, the sort, the filter state and any fatal error of a
 * car search, and delegates access to the poll response data to a response adapter.
 *
 * State transitions create a new instance, either directly or through the builder, which copies the data of the
 * previous state.
 */
public final class CarSearchState implements carsearch.CarSearchState {
    private static final String TAG = "CarSearchState";
    /**
     * Progress object carried unchanged from state to state by the builder; only the starting and
     * not-started constructors create a new one.
     */
    private final StreamingSearchProgress pollProgress;
    /**
     * Null unless onError set it; isFatalOrPollError, isCaptchaRequired and showErrorDialog all
     * read it.
     */
    public final SearchFatalError fatal;
    private final Throwable fatalCause;
    /**
     * Not final: showErrorDialog sets it so the no-internet dialog is shown once, and the builder
     * copies it into later states.
     */
    private boolean offlineDialogAlreadyShown;
    private final StreamingCarSearchRequest request;
    private final SearchStatus uiState;
    /**
     * Mutable through setSort; may be null (the not-started state), so readers should use
     * getSortOrDefault.
     */
    private carsearch.CarSort sort;
    /**
     * Deep-copied snapshot of the adapter's filter data, taken when
     * evaluateFilterChangesAndUpdateActiveFilterState last saw a change; it is the baseline for
     * the next comparison.
     */
    private CarFilterData activeFilterState;
    /**
     * True only when a builder explicitly set it, because the builder resets it to false for every
     * new state.
     */
    private final boolean isFirstResponse;
    private final CarsFilterSelections preFiltering;
    /**
     * Set once through setPricePrediction and copied forward by the builder.
     */
    private CarPricePrediction pricePrediction;
    /**
     * The builder has no field for this flag, so each new state starts with the banner not shown.
     */
    private boolean carSharingBannerShown;

    /**
     * Delegate that holds the poll response data, created from the factory for every state instance.
     */
    private final StreamingCarSearchService responseAdapter;

    /**
     * A CarSearchState for a search that is starting.
     *
     * @param request      The request that started the search
     * @param preFiltering Filters that were set before the search started.
     */
    private CarSearchState(StreamingCarSearchRequest request, CarsFilterSelections preFiltering) {
        // Starting state: fresh progress, no error, no filter snapshot, uiState SEARCH_STARTING.
        super();
        this. pollProgress = new StreamingSearchProgress();
        this.fatal = null;
        this.fatalCause = null;
        this.offlineDialogAlreadyShown = false;
        this.request = request;
        uiState = SearchStatus.SEARCH_STARTING;
        // Dereferences the request, so request must not be null here.
        this.sort = request.getDefaultSortForSearch();
        this.activeFilterState = null;
        this.isFirstResponse = false;
        this.preFiltering = preFiltering;
        this.pricePrediction = null;
        this.carSharingBannerShown = false;
        // Every state, including this one, gets its own adapter from the factory rather than
        // sharing the previous state's.
        responseAdapter = getResponseAdapter();
    }

    /**
     * A CarSearchState using information from a builder.
     *
     * @param builder The builder, which has info from a previous CarSearchState
     */
    private CarSearchState(CarSearchStateBuilder builder) {
        // Copies the builder's values one by one through its static readers; only the banner flag
        // and the adapter are not taken from the builder.
        super();
        pollProgress = CarSearchStateBuilder.readPollProgress(builder);
        this.fatal = CarSearchStateBuilder.readFatal(builder);
        this.fatalCause = CarSearchStateBuilder.readFatalCause(builder);
        this.offlineDialogAlreadyShown = CarSearchStateBuilder.readOfflineDialogAlreadyShown(builder);
        this.request = CarSearchStateBuilder.readRequest(builder);
        this.uiState = CarSearchStateBuilder.readUiState(builder);
        this.sort = CarSearchStateBuilder.readSort(builder);
        this.activeFilterState = CarSearchStateBuilder.readActiveFilterState(builder);
        this.isFirstResponse = CarSearchStateBuilder.readIsFirstResponse(builder);
        this.preFiltering = CarSearchStateBuilder.readPreFiltering(builder);
        this.pricePrediction = CarSearchStateBuilder.readPricePrediction(builder);
        this.carSharingBannerShown = false;
        responseAdapter = getResponseAdapter();
    }

    /**
     * Create an empty CarSearchState with no associated query or pollProgress data. Use onSearchStart() to
     * transition out of this state.
     */
    public static carsearch.CarSearchState createNotStarted() {
        return new CarSearchState();
    }

    /**
     * Not-started state: no request, no sort and no pre-filtering, so getSortOrDefault falls back
     * to RECOMMENDED and getCarTypesFiltering returns null.
     */
    private CarSearchState() {
        super();
        pollProgress = new StreamingSearchProgress();
        fatal = null;
        fatalCause = null;
        offlineDialogAlreadyShown = false;
        request = null;
        uiState = SearchStatus.SEARCH_NOT_STARTED;
        sort = null;
        activeFilterState = null;
        isFirstResponse = false;
        preFiltering = null;
        pricePrediction = null;
        carSharingBannerShown = false;
        responseAdapter = getResponseAdapter();
        // Runs after the adapter is obtained and clears poll state held by the registered poll
        // service when that service is an IrisCarSearchController.
        clearPollState();
    }

    private StreamingCarSearchService getResponseAdapter() {
        // The factory is looked up on each call, so the adapter comes from whatever factory the
        // ServiceLocator holds at construction time.
        return ServiceLocator.get(CarStreamingServiceFactory.class).create();
    }

    @Override
    public carsearch.CarSearchState onSearchStart(StreamingCarSearchRequest request, CarsFilterSelections preFiltering) {
        // Nothing from this state is carried over; sort comes from the new request's default.
        return new CarSearchState(request, preFiltering);
    }

    @Override
    public carsearch.CarSearchState setIrisPollResponseAndMergeWithPrevious(IrisPollState irisPollState) {
        // Reuses this state's pre-filtering for the merge.
        return setIrisPollResponseAndMergeWithPrevious(irisPollState, preFiltering);
    }

    @Override
    public carsearch.CarSearchState setIrisPollResponseAndMergeWithPrevious(IrisPollState irisPollState, CarsFilterSelections preFiltering) {
        // The Iris poll service (the one the factory's adapters read) takes the poll. Passing this
        // lets it build the next state from this one.
        return ServiceLocator.get(CarStreamingSearchService.class).onPollResponse(irisPollState, preFiltering, request, this);
    }

    /**
     * Same as onPollResponse(response, false): the pre-filters are not applied.
     */
    public carsearch.CarSearchState onPollResponse(CarPollResponse response) {
        return onPollResponse(response, false);
    }

    public carsearch.CarSearchState onPollResponse(CarPollResponse response, boolean withPreFilters) {
        // Requires the adapter to be a PollingCarSearchService, since the cast throws otherwise;
        // the adapter builds the next state from this one.
        return ((PollingCarSearchService) responseAdapter).onPollResponse(response, preFiltering, withPreFilters, request, this);
    }

    public carsearch.CarSearchState onPollResponseWithPreFiltering(CarPollResponse response) {
        // Same as onPollResponse(response, true).
        return onPollResponse(response, true);
    }

    @Override
    public carsearch.CarSearchState onError(Throwable error) {
        // Connectivity is checked at the moment of the error, so the fatal kind depends on whether
        // the device was offline then.
        final DeviceConnectivity deviceConnectivity = ServiceLocator.get(DeviceConnectivity.class);
        // Keeps everything else from this state, including pricePrediction and the filter
        // snapshot, and stores the throwable so getFatalCause can return it.
        return new CarSearchStateBuilder(this)
                .setUiState(SearchStatus.ERROR)
                .setFatal(SearchFatalError.fromThrowable(deviceConnectivity.isDeviceOffline(), error))
                .setFatalCause(error)
                .build();
    }

    @Override
    public carsearch.CarSearchState onExpired() {
        // Only the UI state changes; results, sort and filters carry over.
        return new CarSearchStateBuilder(this)
                .setUiState(SearchStatus.EXPIRED)
                .build();
    }

    @Override
    public carsearch.CarSearchState onPostponeExpiry() {
        // Only EXPIRED can move back to FIRST_PHASE_COMPLETE.
        if (uiState == SearchStatus.EXPIRED) {
            // Normal path
            return new CarSearchStateBuilder(this)
                    .setUiState(SearchStatus.FIRST_PHASE_COMPLETE)
                    .build();
        } else {
            // error path: we tried to postpone but we're not in the expired state.
            ErrorReporter.errorWithExtras(Logger.INSTANCE, null, "Attempt to postpone expiration of a search that is not expired", null, builder -> {
                builder.addExtra("uiState", uiState.name());
                return Unit.INSTANCE;
            });
            // On the error path the state is reported and returned unchanged rather than rebuilt.
            return this;
        }
    }

    /*
        Poll response interface methods.
     */

    @Override
    public boolean isFirstPollResponse() {
        return isFirstResponse;
    }

    @Override
    public boolean isSafeToBroadcast() {
        return responseAdapter.isSafeToBroadcast();
    }

    @Override
    public boolean isSearchSafe() {
        return responseAdapter.isSearchSafe(this);
    }

    @Override
    public boolean isFirstPhaseComplete() {
        return responseAdapter.isFirstPhaseComplete();
    }

    @Override
    public boolean isSearchCompleteWithResults() {
        return responseAdapter.isSearchCompleteWithResults();
    }

    @Override
    public boolean isSearchComplete() {
        return responseAdapter.isSearchComplete();
    }

    @Override
    public SearchStatus getUiState() {
        return uiState;
    }

    @Override
    public SearchFatalError getFatal() {
        return fatal;
    }

    @Override
    public boolean isFatalOrPollError() {
        // True when a fatal error was recorded or the adapter reports the search as not safe, so a
        // state with no fatal error can still count as failed.
        return null != fatal || !isSearchSafe();
    }

    @Override
    public Throwable getFatalCause() {
        return fatalCause;
    }

    @Override
    public carsearch.CarSort getSort() {
        return sort;
    }

    @Override
    public StreamingCarSearchRequest getRequest() {
        return request;
    }

    @Override
    public CarPricePrediction getPricePrediction() {
        return pricePrediction;
    }

    @Override
    public void setPricePrediction(CarPricePrediction pricePrediction) {
        if (this.pricePrediction != null) {
            final CarPricePrediction originalPrediction = this.pricePrediction;
            ErrorReporter.errorWithExtras(Logger.INSTANCE, null, "can't set pricePrediction when one already exists", null, builder -> {
                builder.addExtra("originalPrediction", originalPrediction);
                builder.addExtra("newPrediction", pricePrediction);
                return Unit.INSTANCE;
            });
        } else if (pricePrediction == null) {
            // Only reached when no prediction exists yet, so the first assignment must be
            // non-null.
            throw new NullPointerException("Not allowed to set a null pricePrediction");
        }
        this.pricePrediction = pricePrediction;
    }

    @Override
    public boolean isCarSharingBannerShown() {
        return carSharingBannerShown;
    }

    @Override
    public void updateCarSharingBannerToShown() {
        this.carSharingBannerShown = true;
    }

    @Override
    public String getCurrencyCode() {
        // Returns null instead of asking the adapter when the search is not safe.
        return isSearchSafe() ? responseAdapter.getCurrencyCode() : null;
    }

    @Override
    public String getPriceForFilteredCheapestResultForSort(Context context, carsearch.CarSort sort) {
        return responseAdapter.getPriceForFilteredCheapestResultForSort(context, sort);
    }

    @Override
    public String getSearchId() {
        // Like getCurrencyCode, null while isSearchSafe() is false.
        return isSearchSafe() ? responseAdapter.getSearchId() : null;
    }

    @Override
    public PollResponseDetails getPollResponseDetails() {
        return responseAdapter.getPollResponseDetails();
    }

    @Override
    public int getRawResultsCount() {
        return responseAdapter.getRawResultsCount();
    }

    @Override
    @Deprecated
    public StreamingPollResponseInlineAdDetails getInlineAdDetails() {
        // Also casts the adapter to PollingCarSearchService, so it throws for other adapter types.
        return ((PollingCarSearchService) responseAdapter).getInlineAdDetails();
    }

    @Override
    public boolean hasResponse() {
        return responseAdapter.getHasResponse();
    }

    @Override
    public List<CarSearchResult> getRawResults() {
        return responseAdapter.getRawResults();
    }

    @Override
    public List<CarSearchResult> getRawOpaqueResults() {
        return responseAdapter.getRawOpaqueResults();
    }

    /**
     * Returns a deep copy so later changes to the adapter's filter data do not alter the snapshot;
     * needs the data to be a CarFilterDataImpl.
     */
    private CarFilterData updateActiveFilterState() {
        CarFilterData filterData = responseAdapter.getFilterData();
        if (filterData == null) {
            return null;
        }
        return ((CarFilterDataImpl) filterData).deepCopy();
    }

    @Override
    public void resetFilters() {
        // Clears the request's encoded initial filters before the adapter's, which needs a
        // non-null request.
        request.clearEncodedInitialFilterState();
        responseAdapter.resetFilters();
    }

    /**
     * Compares the adapter's current filter data with the snapshot and refreshes the snapshot only
     * when they differ.
     */
    @Override
    public boolean evaluateFilterChangesAndUpdateActiveFilterState() {
        final CarFilterData filterData = responseAdapter.getFilterData();
        final CarFilterData previousState = activeFilterState;
        if (filterData == null) {
            // With no current filter data the result is true exactly when a snapshot exists, and
            // the snapshot is left in place, so later calls keep returning true.
            return previousState != null;
        } else {
            // The previous snapshot may be null here, for example on the first call after a search
            // starts.
            final boolean changed = filterData.isStateChangedFrom(previousState);
            if (changed) {
                activeFilterState = updateActiveFilterState();
            }

            return changed;
        }
    }

    @Override
    public List<String> getCarTypesFiltering() {
        if (null != activeFilterState) {
            final List<OptionFilter> carClassFilters = activeFilterState.getCarClass();
            if (carClassFilters != null) {
                final List<String> selectedCarTypes = new ArrayList<>();
                final FilterGroup carClassFilterGroup = new FilterGroup(carClassFilters);
                // Without an active car class filter, every visible car type counts
                final boolean noFiltersActive = !carClassFilterGroup.isActive();

                // Options without a value or marked hidden are always skipped. Example: A
                // selected, B not selected, C hidden and selected gives [A]; with none selected
                // the group is inactive and A and B are both returned.
                for (OptionFilter filter : carClassFilters) {
                    if ((noFiltersActive || filter.isSelected()) && filter.getValue() != null && !filter.isHidden()) {
                        selectedCarTypes.add(filter.getValue());
                    }
                }

                // Returned even when empty; when the snapshot has no car class list, the
                // pre-filtering below is used instead.
                return selectedCarTypes;
            }
        }

        if (null != preFiltering) {
            // A new list, so callers can change it without touching the pre-filtering.
            return new ArrayList<>(preFiltering.getCarClassTypes());
        }

        return null;
    }


    /**
     * Results filtered by the default filter state and sorted by the given sort.
     *
     * @param sort the sort order
     * @return A list of results for display.
     */
    @Override
    public List<CarSearchResult> getDefaultFilteredSortedResults(carsearch.CarSort sort) {
        return responseAdapter.getDefaultFilteredSortedResults(sort);
    }

    /**
     * Collated search results with ads, built by the response adapter for this state.
     *
     * @return A list of results for display.
     */
    @Override
    public List<SearchResultItem> getCollatedResultsWithAds() {
        // Passes this state so the adapter can read its sort and filters while collating.
        return responseAdapter.getCollatedResultsWithAds(this);
    }

    @Override
    public int getCollatedResultsWithAdsCount() {
        return responseAdapter.getCollatedResultsWithAdsCount(this);
    }

    @Override
    public List<StreamingPollYourFiltersEntry> getYourFilters() {
        return responseAdapter.getYourFilters();
    }

    @Override
    public FailureExplanation getPollError() {
        return responseAdapter.getPollError();
    }

    @Override
    public StreamingSearchProgress getPollProgress() {
        return pollProgress;
    }

    @Override
    public void handleSearchTimings() {
        responseAdapter.handleSearchTimings();
    }

    @Override
    public boolean getOfflineDialogAlreadyShown() {
        return offlineDialogAlreadyShown;
    }

    @Override
    public boolean isCaptchaRequired() {
        return fatal != null && fatal.isCaptchaRequired();
    }

    @Override
    public List<SearchDisplayMessage> getDisplayMessages() {
        // Never returns null: the list is empty when the setting forbids display messages or the
        // adapter has none.
        final List<SearchDisplayMessage> displayMessages = new ArrayList<>();
        final ApplicationSettings applicationSettings = ServiceLocator.get(ApplicationSettings.class);
        if (applicationSettings.isDisplayMessagesFetchAllowed() && !responseAdapter.getDisplayMessages().isEmpty()) {
            for (SearchDisplayMessage message : responseAdapter.getDisplayMessages()) {
                // Drops messages that report themselves as empty.
                if (message.isNotEmpty()) {
                    displayMessages.add(message);
                }
            }
        }

        return displayMessages;
    }

    @Override
    public boolean getHasPrivateRate() {
        return responseAdapter.getHasPrivateRate();
    }

    /**
     *  Get the filter hint data for car results.
     * @param pollDataSource    the searchState to be used.
     * @param evaluator         an optional evaluator used to perform a filter hint computations on different result data source (checked-in results, un-checked-in results, inline ads)
     */
    @Override
    public CarFilterHintResult getFilterHintData(carsearch.CarSearchState pollDataSource, CarFilterEvaluator<CarSearchResult> evaluator) {
        // Delegates directly; pollDataSource may be a different state from this one.
        return responseAdapter.getFilterHintData(pollDataSource, evaluator);
    }

    /**
     * Search results with filtering and the given sort, or the default sort if none is given.
     *
     * @param carSort Sort order
     * @return A list of results for display.
     */
    @Override
    public List<CarSearchResult> getFilteredSortedResults(carsearch.CarSort carSort) {
        if (null == carSort) {
            // A null sort falls back through getSortOrDefault, so the stored sort is used when
            // present.
            carSort = getSortOrDefault();
        }

        return responseAdapter.getFilteredSortedResults(carSort);
    }

    /**
     * Search results with filtering and the default sort.
     *
     * @return A list of results for display.
     */
    @Override
    public List<CarSearchResult> getFilteredSortedResults() {
        // Uses the stored sort, or the request's default when none is stored.
        final carsearch.CarSort sort = getSortOrDefault();
        return responseAdapter.getFilteredSortedResults(sort);
    }

    @Override
    public int getFilteredSortedResultsCount(carsearch.CarSort sort) {
        if (null == sort) {
            // Same fallback as getFilteredSortedResults, so the count matches the list for a null
            // sort.
            sort = getSortOrDefault();
        }
        return responseAdapter.getFilteredSortedResultsCount(sort);
    }

    /**
     * Set the sort
     *
     * @param sort the new sort.  Not allowed to be null.
     */
    @Override
    public void setSort(carsearch.CarSort sort) {
        if (sort == null) {
            // Null is refused because getSortOrDefault treats a null sort as not yet chosen.
            throw new NullPointerException("not allowed to set a null sort");
        }
        this.sort = sort;
    }

    @Override
    public CarFilterData getFilterData() {
        return responseAdapter.getFilterData();
    }

    @Override
    public CarSearchResult findResultById(String searchRequestID) {
        // Linear scan of the raw results; equals is called on each result's id, and the first
        // match wins.
        for (CarSearchResult result : getRawResults()) {
            if (result.getResultId().equals(searchRequestID)) {
                return result;
            }
        }
        // No match, including an empty result list, gives null.
        return null;
    }

    @Override
    public CarFilterData getActiveFilterState() {
        return activeFilterState;
    }

    @Override
    public CarsFilterSelections getPreFiltering() {
        return preFiltering;
    }

    @Override
    public carsearch.CarSort getSortOrDefault() {
        carsearch.CarSort sortOrDefault = sort;
        if (sortOrDefault == null) {
            if (null != request) {
                sortOrDefault = request.getDefaultSortForSearch();
            } else {
                sortOrDefault = carsearch.CarSort.RECOMMENDED;
            }
        }

        return sortOrDefault;
    }

    private void clearPollState() {
        // The poll service is looked up here, separately from this state's adapter.
        final CarStreamingSearchService pollService = ServiceLocator.get(CarStreamingSearchService.class);
        if (pollService instanceof IrisCarSearchController) {
            ((IrisCarSearchController) pollService).clearPollState();
        }
    }

    @Override
    public void adjustYourFilters() {
        responseAdapter.adjustYourFilters();
    }

    @Override
    public boolean shouldHideInterstitial() {
        // Hides the interstitial once the adapter has results with prices or the search is
        // complete.
        return responseAdapter.getHasResultsWithPricesOrSearchComplete();
    }

    @Override
    public void showErrorDialog(FragmentManager fragmentManager, Throwable failure) {
        final DeviceConnectivity deviceConnectivity = ServiceLocator.get(DeviceConnectivity.class);
        // Chooses one dialog in order: a search-start error from the poll response, then the
        // offline dialog, then a generic failure dialog.
        final FailureExplanation pollResponseError = getPollError();
        if (SearchStartErrorDialog.isSearchStartError(pollResponseError != null ? pollResponseError.getErrorDetails() : null)) {
            SearchStartErrorDialog.showWith(fragmentManager, pollResponseError);
        } else if (fatal == SearchFatalError.OFFLINE || deviceConnectivity.isDeviceOffline()) {
            if (!offlineDialogAlreadyShown) {
                NoInternetDialog.showWith(fragmentManager);
                // Recorded on this instance; the builder passes it on, so later states do not
                // repeat the dialog.
                offlineDialogAlreadyShown = true;
            }
        } else {
            // The failure passed in is shown together with the adapter's logging message, not
            // fatalCause.
            SearchFailedDialog.showWith(fragmentManager, responseAdapter.buildErrorMessageForLogging(), failure);
        }
    }

    /**
     * This object is not thread safe.
     */
    public static class CarSearchStateBuilder {
        private StreamingSearchProgress pollProgress;
        private SearchFatalError fatal;
        private boolean offlineDialogAlreadyShown;
        private StreamingCarSearchRequest request;
        private SearchStatus uiState;
        private Throwable fatalCause;
        private carsearch.CarSort sort;
        private CarFilterData activeFilterState;
        private boolean isFirstResponse;
        private CarsFilterSelections preFiltering;
        private CarPricePrediction pricePrediction;

        /**
         * These static readers give the private CarSearchState constructor access to the builder's
         * fields.
         */
        static CarFilterData readActiveFilterState(CarSearchStateBuilder builder) {
            return builder.activeFilterState;
        }

        static SearchFatalError readFatal(CarSearchStateBuilder builder) {
            return builder.fatal;
        }

        static Throwable readFatalCause(CarSearchStateBuilder builder) {
            return builder.fatalCause;
        }

        static boolean readIsFirstResponse(CarSearchStateBuilder builder) {
            return builder.isFirstResponse;
        }

        static boolean readOfflineDialogAlreadyShown(CarSearchStateBuilder builder) {
            return builder.offlineDialogAlreadyShown;
        }

        static StreamingSearchProgress readPollProgress(CarSearchStateBuilder builder) {
            return builder.pollProgress;
        }

        static CarsFilterSelections readPreFiltering(CarSearchStateBuilder builder) {
            return builder.preFiltering;
        }

        static CarPricePrediction readPricePrediction(CarSearchStateBuilder builder) {
            return builder.pricePrediction;
        }

        static StreamingCarSearchRequest readRequest(CarSearchStateBuilder builder) {
            return builder.request;
        }

        static carsearch.CarSort readSort(CarSearchStateBuilder builder) {
            return builder.sort;
        }

        static SearchStatus readUiState(CarSearchStateBuilder builder) {
            return builder.uiState;
        }

        /**
         * Constructs the CarSearchState using the builder.
         */
        public CarSearchState build() {
            // Each call makes a new state, with a new adapter and the banner flag cleared.
            return new CarSearchState(this);
        }

        /**
         * @param state Initialize from an existing state.
         */
        public CarSearchStateBuilder(carsearch.CarSearchState state) {
            // The progress, request, filter snapshot and prediction references are taken from the
            // state's getters.
            this.pollProgress = state.getPollProgress();
            this.fatal = state.getFatal();
            this.offlineDialogAlreadyShown = state.getOfflineDialogAlreadyShown();
            this.request = state.getRequest();
            this.uiState = state.getUiState();
            this.fatalCause = state.getFatalCause();
            this.sort = state.getSort();
            this.activeFilterState = state.getActiveFilterState();
            // Reset on purpose for every successor; callers must set it again with
            // setIsFirstResponse when needed.
            this.isFirstResponse = false;
            this.preFiltering = state.getPreFiltering();
            this.pricePrediction = state.getPricePrediction();
        }

        public CarSearchStateBuilder setActiveFilterState(CarFilterData activeFilterState) {
            this.activeFilterState = activeFilterState;
            return this;
        }

        public CarSearchStateBuilder setFatal(SearchFatalError fatal) {
            this.fatal = fatal;
            return this;
        }

        public CarSearchStateBuilder setFatalCause(Throwable fatalCause) {
            this.fatalCause = fatalCause;
            return this;
        }

        public CarSearchStateBuilder setIsFirstResponse(boolean isFirstResponse) {
            this.isFirstResponse = isFirstResponse;
            return this;
        }

        public CarSearchStateBuilder setOfflineDialogAlreadyShown(boolean offlineDialogAlreadyShown) {
            this.offlineDialogAlreadyShown = offlineDialogAlreadyShown;
            return this;
        }

        public CarSearchStateBuilder setPollProgress(StreamingSearchProgress pollProgress) {
            this.pollProgress = pollProgress;
            return this;
        }

        public CarSearchStateBuilder setPreFiltering(CarsFilterSelections preFiltering) {
            this.preFiltering = preFiltering;
            return this;
        }

        public CarSearchStateBuilder setPricePrediction(CarPricePrediction pricePrediction) {
            this.pricePrediction = pricePrediction;
            return this;
        }

        /**
         * @param request The request that started the search
         */
        public CarSearchStateBuilder setRequest(StreamingCarSearchRequest request) {
            this.request = request;
            return this;
        }

        /**
         * @param sort The user-selected sort
         */
        public CarSearchStateBuilder setSort(carsearch.CarSort sort) {
            this.sort = sort;
            return this;
        }

        public CarSearchStateBuilder setUiState(SearchStatus uiState) {
            this.uiState = uiState;
            return this;
        }
    }
}
