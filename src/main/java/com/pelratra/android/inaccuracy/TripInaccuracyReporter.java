package com.pelratra.android.inaccuracy;

import android.content.Context;
import android.text.TextUtils;

import com.pelratra.android.trips.common.TripsPreferenceStore;
import com.pelratra.android.trips.details.TripDetailsRepository;
import com.pelratra.android.trips.models.details.TripDetailsResponse;

import di.ServiceLocator;
import inaccuracyapi.FeedbackRequest;
import inaccuracyapi.InaccuracyService;
import inaccuracyapi.TripAccuracyRequest;

import io.reactivex.rxjava3.core.Observable;

/**
 * Class used to manage the presentation of the inaccuracy layout.
 */
public class TripInaccuracyReporter {

    /**
     * Every report below refreshes trip details through this repository once the backend call is
     * made.
     */
    private final TripDetailsRepository tripsDetailsController;

    public TripInaccuracyReporter(TripDetailsRepository tripsDetailsController) {
        this.tripsDetailsController = tripsDetailsController;
    }

    /**
     * The service is looked up on each call; no instance is held by this class.
     */
    private InaccuracyService getReportInaccuracyService() {
        return ServiceLocator.get(InaccuracyService.class);
    }

    /**
     * Instantiates a TripInaccuracyReporter.
     *
     * @param context Context reference.
     */
    public static TripInaccuracyReporter newInstance(Context context) {
        TripDetailsRepository tripDetailsController = TripDetailsRepository.newInstance(context);
        return new TripInaccuracyReporter(tripDetailsController);
    }

    /**
     * Check if the inaccuracy layout was already shown for this event.
     *
     * @param context Context reference.
     * @param eventId Id of the event.
     * @return True if the inaccuracy layout was shown for this event, false otherwise.
     */
    public Observable<Boolean> isReportInaccuracyLayoutShownBefore(Context context, int eventId) {
        // Event ids are kept as decimal strings, so this check and storeInaccuracyLayoutHasShown
        // must both use String.valueOf (42 becomes "42"). The read is deferred until subscription.
        return Observable.fromSupplier(() -> TripsPreferenceStore.getEventsIdsShownAsInaccurate(context).contains(String.valueOf(eventId)));
    }

    /**
     * Reports to the Trips backend that an event information is accurate and refresh the trip details.
     *
     * @param eventId Id of the event.
     */
    public Observable<TripDetailsResponse> reportTripIsAccurate(String tripId, int eventId) {
        // The same request type serves both outcomes; an accurate report carries no category and
        // no comment.
        return getReportInaccuracyService()
                .tripIsAccurate(new TripAccuracyRequest(eventId, true, null, null))
                .flatMapObservable(response -> tripsDetailsController.refreshTripDetails(tripId));
    }

    /**
     * Reports to the Trips backend that an event information is inaccurate and refresh the trip details.
     *
     * @param tripId     Id of the trip, whose details are refreshed.
     * @param comment    User's comment for the report.
     * @param categoryId Category Id for the report.
     * @param eventId    Id of the Event.
     */
    public Observable<TripDetailsResponse> reportTripIsInaccurate(String tripId, String comment, String categoryId, int eventId) {
        // Same endpoint as the accurate report, with the flag set to false and the category and
        // comment filled in.
        return getReportInaccuracyService()
                .tripIsAccurate(new TripAccuracyRequest(eventId, false, categoryId, comment))
                .flatMapObservable(response -> tripsDetailsController.refreshTripDetails(tripId));
    }

    /**
     * Sends the feedback that the user filled in to the backend and refreshes the trip details.
     */
    public Observable<TripDetailsResponse> sendFeedback(String message, String name, int tripId, String tripIdAsStr) {
        // The trip id goes to the backend in both its numeric and its string form.
        return getReportInaccuracyService().sendFeedback(new FeedbackRequest(message, name, tripId, tripIdAsStr))
                .flatMapObservable(response -> tripsDetailsController.refreshTripDetails(tripIdAsStr));
    }

    /**
     * Adds the event Id to the shared preferences to remember that the inaccuracy layout has shown once.
     *
     * @param context Context reference.
     * @param eventId Id of the event that will be stored.
     */
    public Observable<Boolean> storeInaccuracyLayoutHasShown(Context context, int eventId) {
        // Nothing is written unless the caller subscribes; when the write runs, the observable
        // emits true.
        return Observable.fromSupplier(() -> {
            TripsPreferenceStore.addToListOfEventsIdsShownAsInaccurate(context, String.valueOf(eventId));
            return true;
        });
    }
}
