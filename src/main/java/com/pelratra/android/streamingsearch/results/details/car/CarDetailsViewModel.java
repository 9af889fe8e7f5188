/*
 * Holds car details state for one screen. A search result id is pushed into a LiveData, and a
 * switchMap turns that id into the streaming background job's details state for it. getLiveDetails
 * must run before trackResultDetailsSnapshot, because the snapshot reads the mapped LiveData that
 * only getLiveDetails creates. Snapshot tracking combines the current state, its providers and the
 * current id into tracking data for the results snapshot tracker. Screenshot tracking extracts
 * activity info and forwards it to the screenshot tracker.
 */
package com.pelratra.android.streamingsearch.results.details.car;

import vestigo.ResultsSnapshotTracker;
import vestigo.ResultsTrackingData;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import cartracking.CarTrackingDataBuilder;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.data.tracking.TrackingCategory;
import com.pelratra.android.common.view.BaseChromeTabsActivity;
import com.pelratra.android.core.vestigo.service.VestigoActivityInfoExtractor;
import com.pelratra.android.search.cars.streamingsearch.CarResultProvider;
import com.pelratra.android.streamingsearch.model.car.CarDetailsResult;
import com.pelratra.android.streamingsearch.service.car.StreamingCarSearchBackgroundJob;
import com.pelratra.android.streamingsearch.service.car.CarSearchViewState;
import com.pelratra.android.web.WebViewConfigFactory;

import java.util.List;

import screenshot.VestigoScreenshotTracker;
import settings.ApplicationSettings;

public class CarDetailsViewModel extends ViewModel {
    private final ApplicationSettings applicationSettings;
    private final Context appContext;
    /**
     * Created lazily on the first getLiveDetails call and reused after that, so every caller
     * observes the same switchMap chain. It stays null until that first call.
     */
    private LiveData<CarSearchViewState> liveCarDetailsState;
    /**
     * Source of the switchMap: each new value switches the details source to the job's LiveData
     * for that id. It is also read back as the current id when tracking data is built.
     */
    private final MutableLiveData<String> liveSearchResultId = new MutableLiveData<>();
    private final boolean isScreenshotCallbackSupported;
    private ResultsSnapshotTracker vestigoResultsSnapshotTracker;
    private final VestigoScreenshotTracker vestigoScreenshotTracker;
    private final VestigoActivityInfoExtractor vestigoActivityInfoExtractor;
    private final WebViewConfigFactory webViewConfigFactory;

    public CarDetailsViewModel(ResultsSnapshotTracker vestigoResultsSnapshotTracker, ApplicationSettings applicationSettings, WebViewConfigFactory webViewConfigFactory, Context appContext, VestigoScreenshotTracker vestigoScreenshotTracker, VestigoActivityInfoExtractor vestigoActivityInfoExtractor, AppConfig appConfig) {
        this.vestigoResultsSnapshotTracker = vestigoResultsSnapshotTracker;
        this.applicationSettings = applicationSettings;
        this.webViewConfigFactory = webViewConfigFactory;
        this.appContext = appContext;
        this.vestigoScreenshotTracker = vestigoScreenshotTracker;
        this.vestigoActivityInfoExtractor = vestigoActivityInfoExtractor;
        // True only on API level UPSIDE_DOWN_CAKE or newer, and only when the config feature flag
        // is on. Both checks are evaluated once, at construction.
        this.isScreenshotCallbackSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && appConfig.Feature_RP_DP_Trigger_Share_From_Screenshot();
    }

    public LiveData<CarSearchViewState> getLiveDetails(String searchResultId) {
        // Builds the mapping only once, so repeated calls do not stack new switchMap chains on the
        // same source.
        if (this.liveCarDetailsState == null) {
            this.liveCarDetailsState = Transformations.switchMap(this.liveSearchResultId, (kotlin.jvm.functions.Function1<String, LiveData<CarSearchViewState>>) StreamingCarSearchBackgroundJob::getLiveDetails);
        }
        // setValue must run on the main thread. The same LiveData object is returned on every
        // call; only the id it maps from changes.
        this.liveSearchResultId.setValue(searchResultId);
        return this.liveCarDetailsState;
    }

    /**
     * Delegates to the factory for the given provider and search id. Nothing is cached here.
     */
    public BaseChromeTabsActivity.ChromeTabsUrlRequest getWebviewParams(CarResultProvider carResultProvider, String searchId) {
        return this.webViewConfigFactory.createWebViewConfig(carResultProvider, searchId);
    }

    public boolean isScreenshotCallbackSupported() {
        return this.isScreenshotCallbackSupported;
    }

    public void trackResultDetailsSnapshot(CarDetailsResult carDetailsResult, int providersShown) {
        // getLiveDetails must have been called first, or liveCarDetailsState is null here.
        // getValue can also be null while nothing observes the mapped LiveData; in that case
        // nothing is tracked.
        CarSearchViewState value = this.liveCarDetailsState.getValue();
        if (value != null && value.getCarDetailsResponse() != null && value.getSearchState() != null) {
            // A null argument falls back to the response held in the current state, so callers can
            // pass null to track the latest details.
            if (carDetailsResult == null) {
                carDetailsResult = value.getCarDetailsResponse();
            }
            List<CarResultProvider> providers = value.getCarDetailsResponse().getProviders();
            // Example: a response with zero providers, or a fatal or poll error state, returns
            // here without calling the tracker.
            if (providers.isEmpty() || value.getSearchState().isFatalOrPollError()) {
                return;
            }
            // The id comes from liveSearchResultId as it stands now. That is the id most recently
            // passed to getLiveDetails.
            ResultsTrackingData trackingDataForCarDetails = CarTrackingDataBuilder.getTrackingDataForCarDetails(value.getSearchState(), providers, carDetailsResult, providersShown, this.liveSearchResultId.getValue(), this.applicationSettings, this.appContext);
            // Passes the builder's parts through unchanged, tagging the snapshot with the page
            // type "details" and the cars category.
            this.vestigoResultsSnapshotTracker.trackResultsSnapshot(trackingDataForCarDetails.getResults(), trackingDataForCarDetails.getAds(), trackingDataForCarDetails.getAvailableFilters(), trackingDataForCarDetails.getSort(), trackingDataForCarDetails.getFiltersApplied(), "details", TrackingCategory.CARS, trackingDataForCarDetails.getPageOptionsUnrolled(), trackingDataForCarDetails.getPageView());
        }
    }

    /**
     * The isScreenshotCallbackSupported flag is not checked here; this method only extracts the
     * activity info and records the event.
     */
    void trackScreenshotTaken(Activity activity) {
        this.vestigoScreenshotTracker.trackScreenshotTaken(this.vestigoActivityInfoExtractor.extractActivityInfo(activity));
    }
}
