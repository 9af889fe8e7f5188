/*
 * Gives the trips code one place to call the trip preferences API, returning each call as an
 * RxJava Single. Responses from refreshPreferences, sendUserRejectedEmailSync and
 * updateTripsNotificationsSetting are written to TripsPreferenceCache after they pass the
 * not-logged-in handler. getUserPreferences reads that cache back whenever it does not go to the
 * server. A trip-level setting change saves the trip through the TripDetailsStore and then calls
 * onNewTripDetailsSave, which schedules check-in notifications and stamps the last-updated time.
 */
package com.pelratra.android.trips.preferences;

import app.trips.api.TripPreferencesApi;

import android.content.Context;

import connectivity.DeviceConnectivity;
import com.pelratra.android.core.OptionalResult;
import com.pelratra.android.core.user.login.LoginController;
import com.pelratra.android.trips.checkin.AssistedCheckInLocalNotificationReceiver;
import com.pelratra.android.trips.common.NotLoggedInErrorHandler;
import com.pelratra.android.trips.common.TripsPreferenceStore;
import com.pelratra.android.trips.database.TripDetailsStore;
import com.pelratra.android.trips.models.base.TripsResponse;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.preferences.BookingReceiptSendersResponse;
import com.pelratra.android.trips.models.preferences.FlightStatusAlertsResponse;
import com.pelratra.android.trips.models.preferences.NewTripSharesResponse;
import com.pelratra.android.trips.models.preferences.PreferencesOverviewResponse;
import com.pelratra.android.trips.models.preferences.ResendConfirmationEmailResponse;
import com.pelratra.android.trips.util.TripsPreferenceCache;

import di.ServiceLocator;

import io.reactivex.rxjava3.core.Single;

import java.util.Map;

import user.session.User;

/**
 * Wraps the trip preferences API. Most calls pass their responses to the not-logged-in handler,
 * which turns an unsuccessful response into an error.
 */
public class TripsPreferencesRepository {

    private final TripPreferencesApi tripsPreferenceRetrofitService;
    private final NotLoggedInErrorHandler tripsNotLoggedInRxHandler;
    /**
     * Exposed through getTripDetailsDatabaseDelegate and written to in
     * updateTripNotificationsSetting.
     */
    private final TripDetailsStore tripDetailsDatabaseDelegate;
    /**
     * Used only by onNewTripDetailsSave, for notification scheduling and the last-updated
     * timestamp.
     */
    private final Context appContext;

    /**
     * All collaborators are injected, and newInstance fetches an instance from the ServiceLocator
     * instead of calling this directly.
     */
    public TripsPreferencesRepository(final TripDetailsStore databaseDelegate,
                                      final Context appContext,
                                      final TripPreferencesApi tripsPreferenceRetrofitService,
                                      final NotLoggedInErrorHandler tripsNotLoggedInRxHandler) {
        this.tripDetailsDatabaseDelegate = databaseDelegate;
        this.appContext = appContext;
        this.tripsPreferenceRetrofitService = tripsPreferenceRetrofitService;
        this.tripsNotLoggedInRxHandler = tripsNotLoggedInRxHandler;
    }

    /**
     * Each map-taking method forwards the options map unchanged to the API method of the same
     * name.
     */
    public Single<NewTripSharesResponse> addNewTripShare(final Map<String, String> options) {
        return tripsPreferenceRetrofitService.addNewTripShare(options)
                .flatMap(tripsNotLoggedInRxHandler::handleNotLoggedInError);
    }

    /**
     * Unlike the map overload, this call's response is not passed to the not-logged-in handler.
     */
    public Single<NewTripSharesResponse> addNewTripShare(final String newAddress, boolean sendToSastifi) {
        return tripsPreferenceRetrofitService.addNewTripShare(newAddress, sendToSastifi);
    }

    /**
     * The appContext argument is not used; the repository comes from the ServiceLocator, so its
     * dependencies are whatever was registered there.
     */
    public static TripsPreferencesRepository newInstance(final Context appContext) {
        return ServiceLocator.get(TripsPreferencesRepository.class);
    }

    public Single<BookingReceiptSendersResponse> addBookingReceiptSender(final Map<String, String> options) {
        return tripsPreferenceRetrofitService.addBookingReceiptSender(options)
                .flatMap(tripsNotLoggedInRxHandler::handleNotLoggedInError);
    }

    public Single<FlightStatusAlertsResponse> addPhone(final Map<String, String> options) {
        return tripsPreferenceRetrofitService.addPhone(options)
                .flatMap(tripsNotLoggedInRxHandler::handleNotLoggedInError);
    }

    public Single<FlightStatusAlertsResponse> confirmPhone(final Map<String, String> options) {
        return tripsPreferenceRetrofitService.confirmPhone(options)
                .flatMap(tripsNotLoggedInRxHandler::handleNotLoggedInError);
    }

    public Single<BookingReceiptSendersResponse> deleteBookingReceiptSender(final Map<String, String> options) {
        return tripsPreferenceRetrofitService.deleteBookingReceiptSender(options)
                .flatMap(tripsNotLoggedInRxHandler::handleNotLoggedInError);
    }

    public Single<NewTripSharesResponse> deleteNewTripShare(final Map<String, String> options) {
        return tripsPreferenceRetrofitService.deleteNewTripShare(options)
                .flatMap(tripsNotLoggedInRxHandler::handleNotLoggedInError);
    }

    public Single<FlightStatusAlertsResponse> deletePhone(final Map<String, String> options) {
        return tripsPreferenceRetrofitService.deletePhone(options)
                .flatMap(tripsNotLoggedInRxHandler::handleNotLoggedInError);
    }

    /**
     * The three get methods fetch the current lists without arguments and change no local state.
     */
    public Single<BookingReceiptSendersResponse> getBookingReceiptSenders() {
        return tripsPreferenceRetrofitService.getBookingReceiptSenders()
                .flatMap(tripsNotLoggedInRxHandler::handleNotLoggedInError);
    }

    public Single<FlightStatusAlertsResponse> getFlightStatusAlerts() {
        return tripsPreferenceRetrofitService.getFlightStatusAlerts()
                .flatMap(tripsNotLoggedInRxHandler::handleNotLoggedInError);
    }

    public Single<NewTripSharesResponse> getNewTripShareList() {
        return tripsPreferenceRetrofitService.getNewTripShareList()
                .flatMap(tripsNotLoggedInRxHandler::handleNotLoggedInError);
    }

    /**
     * Hands out the same store this repository writes trips to, so callers share its state.
     */
    public TripDetailsStore getTripDetailsDatabaseDelegate() {
        return tripDetailsDatabaseDelegate;
    }

    public Single<OptionalResult<PreferencesOverviewResponse>> getUserPreferences(final boolean syncWithServer) {
        // Login state and connectivity are sampled when this method is called, not when the
        // returned Single is subscribed.
        final User currentUser = ServiceLocator.get(LoginController.class).getCurrentUser();
        // All four conditions must hold to reach the server: online, a user, signed in, and
        // syncWithServer true. For example, a signed-in user who is offline with syncWithServer
        // true still gets the cached copy.
        if (ServiceLocator.get(DeviceConnectivity.class).isDeviceOnline() && currentUser != null && currentUser.isSignedIn() && syncWithServer) {
            // A server read also refreshes the cache through refreshPreferences before the result
            // is wrapped.
            return refreshPreferences()
                    .map(OptionalResult::new);
        } else {
            // fromCallable defers the cache read until subscription and turns an exception from it
            // into an error on the Single.
            return Single.fromCallable(() -> new OptionalResult<>(TripsPreferenceCache.readPreferencesFromCache()));
        }
    }

    /**
     * Check-in notifications are scheduled from the response first, and then the last-updated
     * timestamp is set to the current wall-clock time in milliseconds.
     */
    public void onNewTripDetailsSave(final TripDetailsResponse newTripResponse) {
        AssistedCheckInLocalNotificationReceiver.scheduleTripCheckInNotifications(newTripResponse, appContext);
        TripsPreferenceStore.setTripsLastUpdatedTimestamp(appContext, System.currentTimeMillis());
    }

    public Single<PreferencesOverviewResponse> refreshPreferences() {
        // The handler runs before doOnSuccess, so a response it turns into an error is never
        // written to the cache. A successful one is cached before subscribers receive it.
        return tripsPreferenceRetrofitService.getOverview()
                .flatMap(tripsNotLoggedInRxHandler::handleNotLoggedInError)
                .doOnSuccess(TripsPreferenceCache::cachePreferencesToFile);
    }

    /**
     * This call and resendConfirmationEmail return the API result directly, without the
     * not-logged-in handler.
     */
    public Single<TripsResponse> removeExpiredSubscription(final String tripId) {
        return tripsPreferenceRetrofitService.removeExpiredSubscription(tripId);
    }

    public Single<ResendConfirmationEmailResponse> resendConfirmationEmail(final String emailAddress) {
        return tripsPreferenceRetrofitService.resendConfirmationEmail(emailAddress);
    }

    public Single<FlightStatusAlertsResponse> resendPhoneConfirmation(final Map<String, String> options) {
        return tripsPreferenceRetrofitService.resendPhoneConfirmation(options)
                .flatMap(tripsNotLoggedInRxHandler::handleNotLoggedInError);
    }

    public Single<Boolean> sendUserRejectedEmailSync() {
        // The full response is cached first, and only its overview's email-sync-rejected flag is
        // emitted.
        return tripsPreferenceRetrofitService.emailSyncRejected()
                .flatMap(tripsNotLoggedInRxHandler::handleNotLoggedInError)
                .doOnSuccess(TripsPreferenceCache::cachePreferencesToFile)
                .map(preferencesOverviewResponse -> preferencesOverviewResponse.getOverview().isEmailSyncRejected());
    }

    public Single<NewTripSharesResponse> updateNewTripShare(final Map<String, String> options) {
        return tripsPreferenceRetrofitService.updateNewTripShare(options)
                .flatMap(tripsNotLoggedInRxHandler::handleNotLoggedInError);
    }

    public Single<FlightStatusAlertsResponse> updatePhone(final Map<String, String> options) {
        return tripsPreferenceRetrofitService.updatePhone(options)
                .flatMap(tripsNotLoggedInRxHandler::handleNotLoggedInError);
    }

    /**
     * On success the trip is saved to the database before notifications are scheduled. The response
     * here is not passed to the not-logged-in handler.
     */
    public Single<TripDetailsResponse> updateTripNotificationsSetting(final String tripId, final boolean disableTripNotifications) {
        return tripsPreferenceRetrofitService.updateTripNotificationsSetting(tripId, disableTripNotifications)
                .doOnSuccess(tripDetailsResponse -> {
                    // An exception thrown while saving or scheduling turns the Single into an
                    // error even though the server call succeeded.
                    tripDetailsDatabaseDelegate.saveTrip(tripDetailsResponse);
                    onNewTripDetailsSave(tripDetailsResponse);
                });
    }

    public Single<PreferencesOverviewResponse> updateTripsNotificationsSetting(final boolean disableTripNotifications) {
        // Uses the same handler-then-cache order as refreshPreferences, so the cache is replaced
        // only on success.
        return tripsPreferenceRetrofitService.updateTripsNotificationsSetting(disableTripNotifications)
                .flatMap(tripsNotLoggedInRxHandler::handleNotLoggedInError)
                .doOnSuccess(TripsPreferenceCache::cachePreferencesToFile);
    }
}
