/*
 * Retained headless fragment that runs save-for-later calls through TripsService on the io
 * scheduler and reports results on the main scheduler to the hosting context, which must implement
 * SaveForLaterCallbacks. It keeps one Disposable for each kind of call: check, fetch, save and
 * unsave. Starting a call disposes the previous one of the same kind, so only the latest of each
 * kind can report. Callbacks are set in onAttach and cleared in onDetach, and the notify helpers
 * drop results that arrive while detached. The public calls rely on onCreate having set the
 * service, and onDestroy disposes all four subscriptions.
 */
package com.pelratra.android.streamingsearch.results.details.common;

import android.content.Context;
import android.os.Bundle;

import com.pelratra.android.common.view.tab.BaseFragment;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.trips.model.TripProductType;
import com.pelratra.android.trips.model.responses.GetSavedResponse;
import com.pelratra.android.trips.network.TripsService;
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse;

import java.time.LocalDate;

import di.ServiceLocator;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import schedulers.SchedulersProvider;

public class SaveForLaterNetworkFragment extends BaseFragment {
    public static final String TAG = "SaveForLaterNetworkFragment.TAG";
    private SaveForLaterCallbacks callbacks;
    private Disposable getSavedResultsSubscription;
    private Disposable isResultSavedSubscription;
    /**
     * Resolved when the fragment is constructed, unlike the service, which is fetched in onCreate.
     */
    private final SchedulersProvider schedulersProvider = ServiceLocator.get(SchedulersProvider.class);
    private Disposable saveResultSubscription;
    /**
     * Null until onCreate, so a public call made before then throws NullPointerException.
     */
    private TripsService sflController;
    private Disposable unsaveResultSubscription;

    /**
     * The error callbacks take no arguments, so the host never sees the Throwable.
     */
    public interface SaveForLaterCallbacks {
        void handleGetSavedResultsError();

        void handleGetSavedResultsResponse(GetSavedResponse tripSummaries);

        void handleIsResultSavedError();

        void handleIsResultSavedResponse(SavedResultStatus savedResultStatus);

        void handleSaveResultError();

        void handleSaveResultResponse(TripSummariesAndDetailsResponse response, String resultId, Integer position);

        void handleUnsaveResultError();

        void handleUnsaveResultResponse(TripSummariesAndDetailsResponse response, String resultId, Integer position);
    }

    /**
     * The error handler is wrapped by RxUtils.rx3LogExceptions before it reaches
     * notifySaveResultError.
     */
    private Consumer<Throwable> onSaveResultError() {
        return RxUtils.rx3LogExceptions(error -> notifySaveResultError(error));
    }

    /**
     * Captures the id and position at subscribe time so the response can be reported with them.
     */
    private Consumer<TripSummariesAndDetailsResponse> onSaveResultSuccess(final String resultId, final Integer position) {
        return response -> notifySaveResultSuccess(resultId, position, response);
    }

    private Consumer<Throwable> onUnsaveResultSavedError() {
        return RxUtils.rx3LogExceptions(error -> notifyUnsaveResultError(error));
    }

    private Consumer<TripSummariesAndDetailsResponse> onUnsaveResultSavedSuccess(final String resultId, final Integer position) {
        return response -> notifyUnsaveResultSuccess(resultId, position, response);
    }

    /**
     * Each notify helper copies callbacks into a local and null-checks it, because onDetach can
     * clear the field while requests are still in flight on the retained instance.
     */
    private void notifyIsResultSaved(SavedResultStatus savedResultStatus) {
        SaveForLaterCallbacks saveForLaterCallbacks = this.callbacks;
        if (saveForLaterCallbacks != null) {
            saveForLaterCallbacks.handleIsResultSavedResponse(savedResultStatus);
        }
    }

    /**
     * The Throwable is dropped here; only the fact that the check failed is reported.
     */
    private void notifyIsResultSavedError(Throwable error) {
        SaveForLaterCallbacks saveForLaterCallbacks = this.callbacks;
        if (saveForLaterCallbacks != null) {
            saveForLaterCallbacks.handleIsResultSavedError();
        }
    }

    private void notifyGetSavedResults(GetSavedResponse getSavedResponse) {
        SaveForLaterCallbacks saveForLaterCallbacks = this.callbacks;
        if (saveForLaterCallbacks != null) {
            saveForLaterCallbacks.handleGetSavedResultsResponse(getSavedResponse);
        }
    }

    private void notifyGetSavedResultsError(Throwable error) {
        SaveForLaterCallbacks saveForLaterCallbacks = this.callbacks;
        if (saveForLaterCallbacks != null) {
            saveForLaterCallbacks.handleGetSavedResultsError();
        }
    }

    private void notifySaveResultError(Throwable error) {
        SaveForLaterCallbacks saveForLaterCallbacks = this.callbacks;
        if (saveForLaterCallbacks != null) {
            saveForLaterCallbacks.handleSaveResultError();
        }
    }

    private void notifySaveResultSuccess(String resultId, Integer position, TripSummariesAndDetailsResponse tripSummariesAndDetailsResponse) {
        SaveForLaterCallbacks saveForLaterCallbacks = this.callbacks;
        // Unlike the other success paths, a null id also suppresses the callback.
        if (saveForLaterCallbacks == null || resultId == null) {
            return;
        }
        saveForLaterCallbacks.handleSaveResultResponse(tripSummariesAndDetailsResponse, resultId, position);
    }

    private void notifyUnsaveResultError(Throwable error) {
        SaveForLaterCallbacks saveForLaterCallbacks = this.callbacks;
        if (saveForLaterCallbacks != null) {
            saveForLaterCallbacks.handleUnsaveResultError();
        }
    }

    private void notifyUnsaveResultSuccess(String resultId, Integer position, TripSummariesAndDetailsResponse tripSummariesAndDetailsResponse) {
        SaveForLaterCallbacks saveForLaterCallbacks = this.callbacks;
        if (saveForLaterCallbacks != null) {
            saveForLaterCallbacks.handleUnsaveResultResponse(tripSummariesAndDetailsResponse, resultId, position);
        }
    }

    public void checkIsResultSaved(String resultId, String resultType) {
        // Any pending check is disposed first, so a slow earlier answer can't overwrite a newer
        // one.
        Disposable disposable = this.isResultSavedSubscription;
        if (disposable != null) {
            disposable.dispose();
            this.isResultSavedSubscription = null;
        }
        // Subscribed on io and observed on main, so every callback below runs on the main thread.
        this.isResultSavedSubscription = this.sflController.isResultSaved(resultId, resultType).subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.main()).subscribe(status -> notifyIsResultSaved(status), RxUtils.rx3LogExceptions(error -> notifyIsResultSavedError(error)));
    }

    public void getSavedResultsForProduct(TripProductType tripProductType, LocalDate minDate, LocalDate maxDate) {
        Disposable disposable = this.getSavedResultsSubscription;
        if (disposable != null) {
            disposable.dispose();
            this.getSavedResultsSubscription = null;
        }
        // Fetches saved items of one product type between minDate and maxDate, replacing any fetch
        // still pending.
        this.getSavedResultsSubscription = this.sflController.getSavedItemsForProduct(tripProductType, minDate, maxDate).subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.main()).subscribe(response -> notifyGetSavedResults(response), RxUtils.rx3LogExceptions(error -> notifyGetSavedResultsError(error)));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context does not implement
        // SaveForLaterCallbacks.
        this.callbacks = (SaveForLaterCallbacks) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across configuration changes, so in-flight requests survive while onDetach and
        // onAttach swap the callbacks.
        setRetainInstance(true);
        this.sflController = ServiceLocator.get(TripsService.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.callbacks = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes whatever is still pending; the fields keep their references, but disposing
        // twice is harmless in RxJava.
        disposeIfNeeded(this.getSavedResultsSubscription);
        disposeIfNeeded(this.isResultSavedSubscription);
        disposeIfNeeded(this.saveResultSubscription);
        disposeIfNeeded(this.unsaveResultSubscription);
    }

    private static void disposeIfNeeded(Disposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Save variant that also sends a provider code and result instance id; it shares
     * saveResultSubscription with the three-argument variant, so either one cancels the other.
     */
    public void saveResult(String resultId, String resultType, String providerCode, String resultInstanceId, Integer itemCount) {
        Disposable disposable = this.saveResultSubscription;
        if (disposable != null) {
            disposable.dispose();
            this.saveResultSubscription = null;
        }
        this.saveResultSubscription = this.sflController.save(resultId, resultType, providerCode, resultInstanceId).subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.main()).subscribe(onSaveResultSuccess(resultType, itemCount), onSaveResultError());
    }

    /**
     * Deletes by result id and type; it shares unsaveResultSubscription with the event-id variant.
     */
    public void unsaveResult(String resultId, String resultType, Integer itemCount) {
        Disposable disposable = this.unsaveResultSubscription;
        if (disposable != null) {
            disposable.dispose();
            this.unsaveResultSubscription = null;
        }
        this.unsaveResultSubscription = this.sflController.deleteEvent(resultId, resultType).subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.main()).subscribe(onUnsaveResultSavedSuccess(resultType, itemCount), onUnsaveResultSavedError());
    }

    public void saveResult(String resultId, String resultType, Integer itemCount) {
        Disposable disposable = this.saveResultSubscription;
        if (disposable != null) {
            disposable.dispose();
            this.saveResultSubscription = null;
        }
        this.saveResultSubscription = this.sflController.save(resultId, resultType).subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.main()).subscribe(onSaveResultSuccess(resultType, itemCount), onSaveResultError());
    }

    /**
     * Deletes by numeric event id; it shares the same subscription slot as the id-and-type unsave.
     */
    public void unsaveResult(String resultType, int eventId, Integer itemCount) {
        Disposable disposable = this.unsaveResultSubscription;
        if (disposable != null) {
            disposable.dispose();
            this.unsaveResultSubscription = null;
        }
        // The int becomes its decimal string, for example 42 gives "42", and that string is both
        // sent and reported back as the result id.
        String eventIdText = "" + eventId;
        this.unsaveResultSubscription = this.sflController.deleteEvent(eventIdText).subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.main()).subscribe(onUnsaveResultSavedSuccess(eventIdText, itemCount), onUnsaveResultSavedError());
    }
}
