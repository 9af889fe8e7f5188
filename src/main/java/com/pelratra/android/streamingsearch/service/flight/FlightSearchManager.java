/*
 * Runs one streaming flight search at a time. startSearch discards all prior subscriptions and
 * state, stores the legs for filter reapply, starts polling through a search client built per
 * call, and arms an expiry timer. repoll, updateSearch and postponeExpiration act only after a
 * search has started; otherwise they flag an invalid state. Poll results, errors and price
 * predictions come back through the inner SearchEventHandler, which mutates the shared
 * currentState and fatalCause and then rebroadcasts. Every broadcast passes through
 * broadcastCurrentStateInternal, which either sends a local Intent carrying the state or, when the
 * invalid flag is set, hands off to the invalid-state handler.
 */
package com.pelratra.android.streamingsearch.service.flight;

import android.content.Intent;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.core.util.Logger;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.vestigo.service.VestigoSearchIdHolder;
import com.pelratra.android.search.filters.model.StreamingFilterData;
import com.pelratra.android.search.flight.data.model.FlightPollState;
import com.pelratra.android.search.flight.data.model.FlightSearchResponse;
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest;
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequestLeg;
import com.pelratra.android.streamingsearch.SearchUrlHelper;
import com.pelratra.android.streamingsearch.filterreapply.FlightsFilterSelections;
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry;
import com.pelratra.android.streamingsearch.model.flight.priceprediction.PricePredictionK10;
import com.pelratra.android.streamingsearch.model.flight.priceprediction.PricePredictionK10Delegate;
import com.pelratra.android.streamingsearch.results.list.flight.FlightSearchPerformanceTracker;
import com.pelratra.android.streamingsearch.service.BroadcastType;
import com.pelratra.android.streamingsearch.service.SearchFatalError;
import com.pelratra.android.streamingsearch.service.flight.iris.FlightPollOptions;
import com.pelratra.android.streamingsearch.service.flight.iris.IrisFlightSearchClientFactory;
import com.pelratra.android.streamingsearch.service.flight.iris.IrisResponseAdapter;
import com.pelratra.android.streamingsearch.service.flight.iris.SearchClient;
import com.pelratra.android.tracking.streamingsearch.FlightResultListEventTracker;

import connectivity.DeviceConnectivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import io.reactivex.rxjava3.disposables.Disposable;
import com.pelratra.android.streamingsearch.filterreapply.FilterSelectionsStorage;
import io.reactivex.rxjava3.core.Observable;
import schedulers.SchedulersProvider;
import kotlin.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class FlightSearchManager {

    /**
     * Minutes before a newly started search is marked expired.
     */
    private static final int INITIAL_EXPIRATION_MINUTES = 20;

    /**
     * Minutes granted from the moment of each postponeExpiration call, replacing whatever time was
     * left.
     */
    private static final int SUBSEQUENT_EXPIRATION_MINUTES = 5;

    private final SchedulersProvider schedulersProvider;

    private final AppConfig appConfig;

    private final LocalBroadcastManager localBroadcastManager;

    private final InvalidStateHandler invalidInconsistentStateHandler;

    private final IrisFlightSearchClientFactory irisFlightSearchClientFactory;

    private final FlightResultListEventTracker irisFlightResultListEventTracker;

    private final DeviceConnectivity networkStateManager;

    private final VestigoSearchIdHolder vestigoSearchIdHolder;

    private final FilterSelectionsStorage storeToReapplyFiltersSearchExecutedRepository;

    private final FlightSearchApi streamingFlightSearchRetrofitService;

    private final FilterDataHandler filterDataHandler;

    private final FlightSearchPerformanceTracker flightSearchPerformanceTracker;

    private final PricePredictionK10Delegate pricePredictionK10Delegate;

    /**
     * Polling subscription; disposed and replaced by startSearch, repoll and updateSearch.
     */
    private Disposable searchSubscription;

    /**
     * Set only by the V1 price prediction fetch; requestPricePrediction fetches only while this is
     * null, and releaseReferences nulls it again.
     */
    private Disposable pricePredictorSubscription;

    private Disposable disposable;

    /**
     * Expiry timer; postponeExpiration disposes it and arms a new one.
     */
    private Disposable expirationSubscription;

    /**
     * Shared mutable state read by every broadcast and written by handler callbacks; it starts
     * not-started, so guarded methods reject calls made before startSearch.
     */
    private FlightSearchState currentState = FlightSearchState.createNotStarted();

    /**
     * Throwable from the last handleThrowable, sent with every normal broadcast; cleared on a new
     * search or when a poll brings results.
     */
    private Throwable fatalCause;

    /**
     * When true, broadcasts go to the invalid-state handler instead of the normal intent; each
     * guarded entry point resets it to false before checking the state.
     */
    private boolean invalidInconsistentState;

    public FlightSearchManager(SchedulersProvider schedulersProvider,
                               AppConfig appConfig,
                               LocalBroadcastManager localBroadcastManager,
                               InvalidStateHandler invalidInconsistentStateHandler,
                               IrisFlightSearchClientFactory irisFlightSearchClientFactory,
                               FlightResultListEventTracker irisFlightResultListEventTracker,
                               DeviceConnectivity networkStateManager,
                               VestigoSearchIdHolder vestigoSearchIdHolder,
                               FilterSelectionsStorage storeToReapplyFiltersSearchExecutedRepository,
                               FlightSearchApi streamingFlightSearchRetrofitService,
                               FilterDataHandler filterDataHandler,
                               FlightSearchPerformanceTracker flightSearchPerformanceTracker,
                               PricePredictionK10Delegate pricePredictionK10Delegate) {
        this.schedulersProvider = schedulersProvider;
        this.appConfig = appConfig;
        this.localBroadcastManager = localBroadcastManager;
        this.invalidInconsistentStateHandler = invalidInconsistentStateHandler;
        this.irisFlightSearchClientFactory = irisFlightSearchClientFactory;
        this.irisFlightResultListEventTracker = irisFlightResultListEventTracker;
        this.networkStateManager = networkStateManager;
        this.vestigoSearchIdHolder = vestigoSearchIdHolder;
        this.storeToReapplyFiltersSearchExecutedRepository = storeToReapplyFiltersSearchExecutedRepository;
        this.streamingFlightSearchRetrofitService = streamingFlightSearchRetrofitService;
        this.filterDataHandler = filterDataHandler;
        this.flightSearchPerformanceTracker = flightSearchPerformanceTracker;
        this.pricePredictionK10Delegate = pricePredictionK10Delegate;
    }

    /**
     * If a rejected call left the flag set, this broadcast is routed to the invalid-state handler
     * as well.
     */
    public void broadcastCurrentState() {
        broadcastCurrentStateInternal(BroadcastType.STANDARD);
    }

    public void startSearch(StreamingFlightSearchRequest request, UUID vestigoSearchId, FlightsFilterSelections preFilterSelections, String regionMarketVariant) {
        invalidInconsistentState = false;

        // releaseReferences resets currentState to not-started, so it must run before
        // createStarted or it would wipe the new state.
        releaseReferences();

        // Builds one origin/destination pair per leg, so two legs store two pairs; a null or empty
        // leg list stores nothing.
        if (request.getLegs() != null) {
            List legs = new ArrayList<>();
            for (StreamingFlightSearchRequestLeg leg : request.getLegs()) {
                legs.add(new Pair<>(leg.getOrigin(), leg.getDestination()));
            }
            if (!legs.isEmpty()) {
                storeToReapplyFiltersSearchExecutedRepository.flightsSearchExecuted(legs);
            }
        }

        currentState = FlightSearchState.createStarted(request, vestigoSearchId);
        fatalCause = null;

        // Each call builds a fresh client with a new SearchEventHandler, and poll results arrive
        // through that handler.
        searchSubscription = findSearchClient().startSearch(request, preFilterSelections, regionMarketVariant);
        expirationSubscription = subscribeExpiration(INITIAL_EXPIRATION_MINUTES);
        // Announces the started state at once, before any poll result arrives.
        broadcastCurrentStateInternal(BroadcastType.STANDARD);
    }

    /**
     * Restarts polling for the stored request and leaves the expiry timer untouched; before any
     * search it broadcasts INVALID_INCONSISTENT_STATE instead.
     */
    public void repoll(boolean repollFailed) {
        invalidInconsistentState = false;
        if (currentState.getUiState() != FlightSearchUiState.SEARCH_NOT_STARTED) {
            if (searchSubscription != null) {
                searchSubscription.dispose();
            }
            StreamingFlightSearchRequest request = currentState.getRequest();
            searchSubscription = findSearchClient().repollSearch(request, repollFailed);
        } else {
            // The flag is set before the broadcast so broadcastCurrentStateInternal routes the
            // message to the handler.
            invalidInconsistentState = true;
            broadcastCurrentStateInternal(BroadcastType.INVALID_INCONSISTENT_STATE);
        }
    }

    /**
     * Ignored when no search has started, for example after releaseReferences.
     */
    public void onPricePredictionSuccess(PricePredictionK10 pricePredictionK10) {
        if (currentState.getUiState() != FlightSearchUiState.SEARCH_NOT_STARTED) {
            currentState.setPricePredictionK10(pricePredictionK10);
            broadcastCurrentStateInternal(BroadcastType.STANDARD);
        }
    }

    /**
     * Clears the expired mark and swaps the running timer for a 5-minute one, so a search 3
     * minutes into its 20-minute window now expires 5 minutes after this call.
     */
    public void postponeExpiration() {
        invalidInconsistentState = false;
        if (currentState.getUiState() != FlightSearchUiState.SEARCH_NOT_STARTED) {
            if (expirationSubscription != null) {
                expirationSubscription.dispose();
            }
            currentState.setExpired(false);
            expirationSubscription = subscribeExpiration(SUBSEQUENT_EXPIRATION_MINUTES);
        } else {
            invalidInconsistentState = true;
            broadcastCurrentStateInternal(BroadcastType.INVALID_INCONSISTENT_STATE);
        }
    }

    /**
     * Works like repoll but asks the client for updateSearch with the stored request; resetFilters
     * calls it after clearing client filter state.
     */
    public void updateSearch() {
        invalidInconsistentState = false;
        if (currentState.getUiState() != FlightSearchUiState.SEARCH_NOT_STARTED) {
            if (searchSubscription != null) {
                searchSubscription.dispose();
            }
            StreamingFlightSearchRequest request = currentState.getRequest();
            searchSubscription = findSearchClient().updateSearch(request);
        } else {
            invalidInconsistentState = true;
            broadcastCurrentStateInternal(BroadcastType.INVALID_INCONSISTENT_STATE);
        }
    }

    /**
     * Has no not-started guard and works on the state object captured on entry; updateSearch keeps
     * that same object, so clearBestResults at the end still applies to it.
     */
    public void resetFilters() {
        FlightSearchState currentState = this.currentState;
        currentState.setNearbyAirportsSuggestionApplied(false);
        StreamingFlightSearchRequest request = currentState.getRequest();
        if (request != null) {
            request.clearEncodedDeeplinkFilterState();
        }
        currentState.getResponseAdapter().resetFilters();
        broadcastCurrentState();
        // Only a non-blank client filter state triggers updateSearch, which sends the cleared
        // request again; otherwise the local reset and the broadcast above are enough.
        if (request != null && StringUtils.hasText(request.getEncodedClientFilterState())) {
            request.clearEncodedClientFilterState();
            updateSearch();
        }

        currentState.clearBestResults();
    }

    /**
     * Applies the filter history to the filter data only when the adapter holds a successful
     * response, filter data exists and the history is non-empty; it runs before every normal
     * broadcast.
     */
    private void adjustYourFilters() {
        IrisResponseAdapter responseAdapter = currentState.getResponseAdapter();
        StreamingFilterData filterData = responseAdapter.getFilterData();
        List<StreamingPollYourFiltersEntry> filterHistory = responseAdapter.getFilterHistory();
        if (responseAdapter.getHasResponse() && responseAdapter.isSuccessful() && filterData != null && !filterHistory.isEmpty()) {
            filterData.adjustYourFilters(filterHistory);
        }
    }

    /**
     * On the normal path it adjusts filters, passes the Iris search id to the Vestigo holder, then
     * sends the state, the fatal cause, a false repoll-expired extra and the broadcast type.
     */
    private void broadcastCurrentStateInternal(BroadcastType broadcastType) {
        if (invalidInconsistentState) {
            invalidInconsistentStateHandler.broadcast("StreamingFlightSearchService.ACTION_FLIGHT_SEARCH_BROADCAST", broadcastType, currentState.getUiState());
        } else {
            adjustYourFilters();
            String irisSearchId = currentState.getResponseAdapter().getSearchId();
            vestigoSearchIdHolder.newSearchId(irisSearchId);
            Intent intent = new Intent("StreamingFlightSearchService.ACTION_FLIGHT_SEARCH_BROADCAST");
            intent.putExtra("StreamingFlightSearchService.EXTRA_SEARCH_STATE", currentState);
            intent.putExtra("StreamingFlightSearchService.EXTRA_FATAL_CAUSE", fatalCause);
            intent.putExtra("StreamingFlightSearchService.EXTRA_REPOLL_HANDLE_EXPIRED", false);
            broadcastType.addToIntent(intent);
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * Skips the fetch when a V1 prediction is already present; the result is applied on the main
     * scheduler and broadcast only if a search is still started, and errors are only logged.
     */
    private void fetchPricePrediction(FlightSearchApi flightSearchApi, String searchId) {
        if (currentState.getPricePredictionV1() != null) {
            return;
        }
        pricePredictorSubscription = flightSearchApi.fetchPricePredictionV1(searchId)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(pricePredictionV1Response -> {
                    if (currentState.getUiState() != FlightSearchUiState.SEARCH_NOT_STARTED) {
                        currentState.setPricePredictionV1(pricePredictionV1Response);
                        broadcastCurrentStateInternal(BroadcastType.STANDARD);
                    }
                }, RxUtils.rx3LogExceptions());
    }

    /**
     * Calls the delegate on the current thread and passes its result to onPricePredictionSuccess,
     * which applies the started-search guard.
     */
    private void fetchK10PricePrediction(String searchId) {
        PricePredictionK10 pricePrediction = pricePredictionK10Delegate.fetchK10PricePrediction(searchId);
        onPricePredictionSuccess(pricePrediction);
    }

    private SearchClient findSearchClient() {
        return irisFlightSearchClientFactory.create(new SearchEventHandler());
    }

    /**
     * Disposes and nulls all four subscriptions, then resets fatalCause and currentState; the
     * invalid-state flag is left as it is.
     */
    private void releaseReferences() {
        if (searchSubscription != null) {
            searchSubscription.dispose();
        }

        if (pricePredictorSubscription != null) {
            pricePredictorSubscription.dispose();
        }

        if (expirationSubscription != null) {
            expirationSubscription.dispose();
        }

        if (disposable != null) {
            disposable.dispose();
        }

        searchSubscription = null;
        pricePredictorSubscription = null;
        disposable = null;
        expirationSubscription = null;
        fatalCause = null;
        currentState = FlightSearchState.createNotStarted();
    }

    // Marks the current search as expired once the given number of minutes has passed.
    private Disposable subscribeExpiration(int minutes) {
        // The empty source emits no items, so the delay only postpones completion; the completion
        // callback sets expired and broadcasts on the main scheduler, and disposing earlier
        // cancels it.
        return Observable.empty()
                .delay(minutes, TimeUnit.MINUTES)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(RxUtils::doNothingWith,
                        RxUtils.rx3LogExceptions(),
                        () -> {
                            currentState.setExpired(true);
                            broadcastCurrentStateInternal(BroadcastType.STANDARD);
                        });

    }

    /**
     * Callback target for the search client; as an inner class it reads and writes the manager's
     * currentState and fatalCause directly.
     */
    class SearchEventHandler implements com.pelratra.android.streamingsearch.service.flight.iris.SearchEventListener {

        @Override
        public FlightPollState getCurrentState() {
            // Gives the client the latest poll state held by the response adapter.
            return currentState.getResponseAdapter().getCurrentPollState();
        }

        @Override
        public void updateFlightResult(FlightPollState irisPollState, FlightPollOptions pollOptions) {
            // A captcha request ends handling at once: it sets the fatal error, broadcasts, tracks
            // the failure, and skips the progress, merge and timing steps.
            if (irisPollState.isCaptchaRequired()) {
                currentState.setFatal(SearchFatalError.CAPTCHA_REQUIRED);
                broadcastCurrentStateInternal(BroadcastType.STANDARD);
                irisFlightResultListEventTracker.trackSearchFatal();
                return;
            }
            // These branches only update poll progress; neither one broadcasts.
            if (irisPollState.isFailed()) {
                currentState.getPollProgress().error();
            } else if (irisPollState.isFirstPhaseComplete()) {
                currentState.getPollProgress().end();
            }
            // Only a finished poll or one with results clears the fatal state and broadcasts; an
            // intermediate poll with neither broadcasts nothing.
            if (irisPollState.isFinished() || irisPollState.getHasResults()) {
                fatalCause = null;
                currentState.setFatal(null);

                // When the options ask for expiry handling and the session has expired, the search
                // is marked expired and the poll response is not merged.
                if (pollOptions.getShouldHandleExpired() && irisPollState.isSessionExpired()) {
                    currentState.setExpired(true);
                } else {
                    currentState.setIrisPollResponseAndMergeWithPrevious(irisPollState, pollOptions.getPreFilteringSelections(), filterDataHandler);
                }
                broadcastCurrentStateInternal(BroadcastType.POLL_RESPONSE);
            }
            // Timing, ad and performance tracking run for every poll except the captcha case,
            // whether or not it broadcast.
            irisFlightResultListEventTracker.trackSearchTimingsVs(irisPollState);
            irisFlightResultListEventTracker.trackAdsCount(irisPollState);
            flightSearchPerformanceTracker.trackCurrentState(currentState);
        }

        @Override
        public void handleThrowable(Throwable t) {
            // fatalCause is stored before the broadcast so the intent carries the throwable; the
            // error kind also depends on whether the device is offline.
            fatalCause = t;
            currentState.setFatal(SearchFatalError.fromThrowable(networkStateManager.isDeviceOffline(), t));
            broadcastCurrentStateInternal(BroadcastType.STANDARD);
            irisFlightResultListEventTracker.trackSearchFatal();
        }

        @Override
        public void trackOnError(String errorMessage, StreamingFlightSearchRequest failedRequest) {
            // Adds the error message and the failed request's URL to the next logged message.
            Logger.attachToNextMessage(errorMessage, "Search URL: " + SearchUrlHelper.getUrl(failedRequest, null));
        }

        @Override
        public void requestPricePrediction(FlightPollState pollState) {
            FlightSearchResponse searchResponse = pollState.getResponseOrNull();
            // Requires a finished poll with results, a non-null response and no V1 prediction
            // subscription yet.
            if (pollState.isFinished() && pollState.getHasResults() && pricePredictorSubscription == null && searchResponse != null) {
                predictionModel(searchResponse);
            }
        }

        private void predictionModel(FlightSearchResponse searchResponse) {
            // The feature flag chooses the K10 delegate over the V1 API call.
            if (appConfig.Feature_Price_Prediction_K10()) {
                fetchK10PricePrediction(searchResponse.getSearchId());
            } else {
                fetchPricePrediction(streamingFlightSearchRetrofitService, searchResponse.getSearchId());
            }
        }

    }
}
