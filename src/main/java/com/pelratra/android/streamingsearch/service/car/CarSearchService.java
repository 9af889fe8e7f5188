/*
 * Runs one car search at a time and publishes its CarSearchState through LiveData. Starting a
 * search clears the previous subscriptions, moves the state to its started form and subscribes a
 * SearchObserver to the client's stream, observed on the main scheduler. The observer also tracks
 * which filter state the shown results belong to. An expiration timer marks the search expired and
 * can be pushed back. broadcastCurrentState either republishes the state or polls again, and
 * getLiveDetails turns state changes into detail view states for one result.
 */
package com.pelratra.android.streamingsearch.service.car;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.pelratra.android.SearchCountTracker;
import com.pelratra.android.core.util.ErrorExtrasBuilder;
import com.pelratra.android.core.util.ErrorReporter;
import com.pelratra.android.core.util.Logger;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.vestigo.service.VestigoSearchIdHolder;
import com.pelratra.android.search.cars.data.iris.network.CarSearchStarter;
import com.pelratra.android.search.cars.data.model.CarSearchResult;
import com.pelratra.android.search.cars.filter.CarFilterData;
import com.pelratra.android.search.cars.filter.CarsFilterSelections;
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest;
import com.pelratra.android.streamingsearch.StreamingDetailsTracker;
import com.pelratra.android.streamingsearch.service.SearchTimingTracker;
import com.pelratra.android.streamingsearch.service.car.iris.details.CarDetailsClientFactory;
import com.pelratra.android.streamingsearch.service.car.iris.details.FilterStateFactory;
import com.pelratra.android.tracking.streamingsearch.SearchTrackingEvents;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

import di.ServiceLocator;
import com.pelratra.android.streamingsearch.filterreapply.FilterSelectionsStorage;
import schedulers.SchedulersProvider;
import carsearch.CarSearchState;
import carsearch.CarSort;
import app.search.status.SearchStatus;

public class CarSearchService {
    private static final int INITIAL_EXPIRATION_MINUTES = 20;
    private static final int SUBSEQUENT_EXPIRATION_MINUTES = 5;
    public Disposable expirationSubscription;
    private Disposable inlineAdSubscription;
    private Disposable pricePredictorSubscription;
    public Disposable searchByCarTypeSubscription;
    public Disposable searchSubscription;
    /**
     * The shared search state. Transitions mostly replace it with the state they return, and
     * releaseReferences resets it to not-started.
     */
    private CarSearchState currentState = com.pelratra.android.streamingsearch.service.car.CarSearchState.createNotStarted();
    /** The filter state of the server's last answer, which its results are filtered by. */
    private String polledFilterState;
    /**
     * Seeded with the not-started state, so observers have a value before any search runs.
     */
    private final MutableLiveData<CarSearchState> liveSearchState = new MutableLiveData<>(currentState);
    private final SchedulersProvider schedulersProvider = ServiceLocator.get(SchedulersProvider.class);
    private final SearchCountTracker searchCountTracker = ServiceLocator.get(SearchCountTracker.class);
    private final CarSearchClientFactory carSearchClientFactory = ServiceLocator.get(CarSearchClientFactory.class);
    private final CarDetailsClientFactory carDetailsSearchClientFactory = ServiceLocator.get(CarDetailsClientFactory.class);

    /**
     * Receives the states the search client emits and folds them into the service's current state.
     */
    private class SearchObserver extends DisposableObserver<CarSearchState> {
        private SearchObserver() {
        }

        /**
         * Attaches the request's search URL to an error report.
         */
        private void trackServiceError(ErrorExtrasBuilder errorExtrasBuilder, StreamingCarSearchRequest streamingCarSearchRequest) {
            errorExtrasBuilder.addExtra("searchURL", StreamingDetailsTracker.getUrl(streamingCarSearchRequest, null));
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onError(final Throwable error) {
            // The extras are built through a callback that reads the current state's request, so
            // the report carries the URL of the search that failed.
            ErrorReporter.errorWithExtras(Logger.INSTANCE, null, "Car poll failure", error, errorExtrasBuilder -> SearchObserver.this.onErrorExtras(errorExtrasBuilder));
            CarSearchState state = CarSearchService.this.currentState;
            CarSearchService carSearchService = CarSearchService.this;
            // The failure becomes an error state and is published, so observers see it rather than
            // a stalled search.
            carSearchService.currentState = state.onError(error);
            CarSearchService.this.publishState();
            SearchTrackingEvents.onSearchFatal(error);
        }

        @Override
        public void onNext(final CarSearchState state) {
            SchedulersProvider schedulersProvider = ServiceLocator.get(SchedulersProvider.class);
            // Progress calls are made on the main scheduler. Any exception they throw is only
            // logged.
            if (state.getUiState() == SearchStatus.ERROR) {
                Completable.fromAction(() -> state.getPollProgress().error()).subscribeOn(schedulersProvider.main()).subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());
            } else if (state.getUiState() == SearchStatus.FIRST_PHASE_COMPLETE) {
                Completable.fromAction(() -> state.getPollProgress().end()).subscribeOn(schedulersProvider.main()).subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());
            }
            // An emitted state is adopted only while the current state allows broadcasting.
            // Otherwise it is dropped, though its search timings are still handled.
            if (CarSearchService.getCurrentState(CarSearchService.this).isSafeToBroadcast()) {
                // The current sort is carried over to the new state; when the current sort is
                // null, the incoming state keeps its own sort.
                CarSort sort = CarSearchService.getCurrentState(CarSearchService.this).getSort();
                CarSearchService.setCurrentState(CarSearchService.this, state);
                if (sort != null) {
                    CarSearchService.getCurrentState(CarSearchService.this).setSort(sort);
                }
                // Records the filter state these results answer, which broadcastCurrentState
                // compares against.
                CarSearchService.this.polledFilterState = filterStateOf(state);
                CarSearchService.this.publishState();
            }
            state.handleSearchTimings();
        }

        private kotlin.Unit onErrorExtras(ErrorExtrasBuilder errorExtrasBuilder) {
            trackServiceError(errorExtrasBuilder, getCurrentState(CarSearchService.this).getRequest());
            return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Starts a search and always schedules its expiration.
     */
    public void startSearchInternal(StreamingCarSearchRequest streamingCarSearchRequest, CarsFilterSelections carsFilterSelections) {
        startSearchInternal(streamingCarSearchRequest, carsFilterSelections, true);
    }

    /**
     * Runs before every publish, so each published state has had its filters adjusted.
     */
    private void adjustYourFilters() {
        this.currentState.adjustYourFilters();
    }

    /**
     * Static accessors through which SearchObserver reads and replaces the service's state.
     */
    static CarSearchState getCurrentState(CarSearchService carSearchService) {
        return carSearchService.currentState;
    }

    static void setCurrentState(CarSearchService carSearchService, CarSearchState state) {
        carSearchService.currentState = state;
    }

    /**
     * The live state holds the not-started state from creation, so observers get a value before any
     * search runs. It isn't posted: the class loads in whichever application first reaches it (the
     * filter change receiver's registration), and a post that its main loop never ran would hold
     * back every later post.
     */
    static CarSearchService createInstance() {
        return new CarSearchService();
    }

    public void startSearchInternal(StreamingCarSearchRequest streamingCarSearchRequest, CarsFilterSelections carsFilterSelections, boolean scheduleExpiration) {
        // Disposing first stops the previous search's emissions from reaching the new state, and
        // onSearchStart then starts from a fresh not-started state.
        releaseReferences();
        // Storage is told about the search only when both locations are set.
        if (streamingCarSearchRequest.getPickupLocation() != null && streamingCarSearchRequest.getDropoffLocation() != null) {
            ((FilterSelectionsStorage) ServiceLocator.get(FilterSelectionsStorage.class)).carsSearchExecuted(streamingCarSearchRequest.getPickupLocation(), streamingCarSearchRequest.getDropoffLocation());
        }
        this.searchCountTracker.trackCarSearch();
        SearchTimingTracker.markSearchStart();
        // The started state is published before the client subscribes, so observers see the search
        // begin first.
        this.currentState = this.currentState.onSearchStart(streamingCarSearchRequest, carsFilterSelections);
        publishState();
        this.searchSubscription = getCarSearchClient().startSearch(streamingCarSearchRequest, this.currentState).subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.main()).subscribeWith(new SearchObserver());
        // The search expires 20 minutes after it starts.
        if (scheduleExpiration) {
            this.expirationSubscription = subscribeExpiration(20);
        }
    }

    private CarSearchStarter getCarSearchClient() {
        return this.carSearchClientFactory.create();
    }

    // Marks the current search as expired once the given number of minutes has passed.
    private Disposable subscribeExpiration(int minutes) {
        SchedulersProvider schedulersProvider = ServiceLocator.get(SchedulersProvider.class);
        // The timer fires on the main scheduler and publishes the expired state.
        return Completable.timer(minutes, TimeUnit.MINUTES, schedulersProvider.main()).subscribe(() -> {
            this.currentState = this.currentState.onExpired();
            publishState();
        });
    }

    /**
     * Adjusts the filters, passes the search id to VestigoSearchIdHolder, then posts the state.
     * LiveData postValue can be called from any thread and delivers on the main thread, and
     * several posts made before delivery arrive as the last one only.
     */
    void publishState() {
        adjustYourFilters();
        String searchId = this.currentState.getSearchId();
        ServiceLocator.get(VestigoSearchIdHolder.class).newSearchId(searchId);
        this.liveSearchState.postValue(this.currentState);
    }

    /**
     * The server filters the results: a filter state other than the one the shown results were
     * answered for polls the search again with it; any other change (a sort) is published as it is.
     */
    void broadcastCurrentState() {
        // A missing request or missing filter data gives a null filter state, and then the state
        // is only republished. For example, after polling with filter state A, a change to B polls
        // again, while a new sort under A is only published.
        String filterState = this.currentState.getRequest() == null ? null : filterStateOf(this.currentState);
        if (filterState != null && !filterState.equals(this.polledFilterState)) {
            refreshSearch();
        } else {
            publishState();
        }
    }

    /**
     * Null when the state has no filter data; otherwise FilterStateFactory encodes the filter
     * data.
     */
    private static String filterStateOf(CarSearchState state) {
        CarFilterData filterData = state.getFilterData();
        return filterData == null ? null : ServiceLocator.get(FilterStateFactory.class).buildFilterState(filterData);
    }

    /**
     * Emits a loading view state at once, for the result found in the current snapshot. Each later
     * state change is mapped through mapStateToDetails onto the same LiveData, so observers see
     * one stream go from loading to error or details.
     */
    public LiveData<CarSearchViewState> getLiveDetails(final String resultId) {
        final MutableLiveData mutableLiveData = new MutableLiveData();
        final CarSearchState snapshot = getCurrentStateSnapshot();
        final CarSearchResult carSearchResult = resultId == null ? null : snapshot.findResultById(resultId);
        mutableLiveData.setValue(CarSearchViewState.createLoading(snapshot, carSearchResult));
        return Transformations.switchMap(getLiveSearchStateForBackgroundJobs(), (kotlin.jvm.functions.Function1<CarSearchState, LiveData<CarSearchViewState>>) state -> CarSearchService.this.mapStateToDetails(mutableLiveData, carSearchResult, resultId, state));
    }

    public final MutableLiveData<CarSearchState> getLiveSearchStateForBackgroundJobs() {
        return this.liveSearchState;
    }

    final CarSearchState getCurrentStateSnapshot() {
        return this.currentState;
    }

    /**
     * A state without a response leaves the last value in place. An error state reports the result
     * found when details were first requested. Otherwise the result is looked up again in the new
     * state, and if it is still there its details are fetched and set on the main scheduler.
     */
    private LiveData mapStateToDetails(final MutableLiveData mutableLiveData, CarSearchResult carSearchResult, final String resultId, final CarSearchState state) {
        CarSearchResult carSearchResult2;
        if (!state.hasResponse()) {
            return mutableLiveData;
        }
        if (state.getUiState() == SearchStatus.ERROR) {
            mutableLiveData.setValue(CarSearchViewState.createError(state, carSearchResult));
        } else {
            if (resultId != null) {
                carSearchResult2 = state.findResultById(resultId);
            } else {
                carSearchResult2 = null;
            }
            if (carSearchResult2 == null) {
                return mutableLiveData;
            }
            this.carDetailsSearchClientFactory.create().fetchCarDetails(state, state.getSearchId(), carSearchResult2, state.getCurrencyCode()).observeOn(this.schedulersProvider.main()).subscribe(mutableLiveData::setValue, RxUtils.rx3LogExceptions());
        }
        return mutableLiveData;
    }

    /**
     * Cancels any running expiration timer and publishes the postponed state. It then starts a
     * 5-minute timer, so postponing at minute 18 of a search moves expiry to minute 23.
     */
    void postponeExpiration() {
        Disposable disposable = this.expirationSubscription;
        if (disposable != null) {
            disposable.dispose();
        }
        this.currentState = this.currentState.onPostponeExpiry();
        publishState();
        this.expirationSubscription = subscribeExpiration(5);
    }

    /**
     * The running search is disposed even when there is no request to restart it with, which
     * leaves the search stopped.
     */
    void refreshSearch() {
        Disposable disposable = this.searchSubscription;
        if (disposable != null) {
            disposable.dispose();
        }
        StreamingCarSearchRequest request = this.currentState.getRequest();
        if (request == null) {
            return;
        }
        // Restarts the progress display on the main scheduler, then subscribes again with the
        // current state. The new emissions update the recorded filter state.
        Completable.fromAction(() -> this.currentState.getPollProgress().start()).subscribeOn(this.schedulersProvider.main()).subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());
        this.searchSubscription = getCarSearchClient().startSearch(request, this.currentState).subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.main()).subscribeWith(new SearchObserver());
    }

    /**
     * Disposes and clears all four subscriptions and resets the state to not-started without
     * publishing. startSearchInternal publishes right after its own transition.
     */
    public void releaseReferences() {
        Disposable disposable = this.searchSubscription;
        if (disposable != null) {
            disposable.dispose();
        }
        Disposable disposable2 = this.inlineAdSubscription;
        if (disposable2 != null) {
            disposable2.dispose();
        }
        Disposable disposable3 = this.expirationSubscription;
        if (disposable3 != null) {
            disposable3.dispose();
        }
        Disposable disposable4 = this.pricePredictorSubscription;
        if (disposable4 != null) {
            disposable4.dispose();
        }
        this.searchSubscription = null;
        this.inlineAdSubscription = null;
        this.expirationSubscription = null;
        this.pricePredictorSubscription = null;
        this.polledFilterState = null;
        this.currentState = com.pelratra.android.streamingsearch.service.car.CarSearchState.createNotStarted();
    }
}
