/*
 * Shared helpers that the trip refresh jobs use to decide whether to run and to report results as
 * in-process LocalBroadcastManager intents. Success, error and offline results all go out on the
 * TRIPS_REFRESH_NOTIFICATION action with the refresh type as an extra, and receivers tell them
 * apart by which response extra is present. Flight tracker database changes use their own action
 * with no extras. handleError turns a failure into one of these broadcasts plus error reporting,
 * or into a log warning alone.
 */
package com.pelratra.android.trips.common.jobs;

import connectivity.DeviceConnectivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Context;
import android.content.Intent;

import com.pelratra.android.R;
import com.pelratra.android.core.session.InvalidSessionException;
import com.pelratra.android.core.util.ErrorReporter;
import com.pelratra.android.core.util.Logger;
import com.pelratra.android.trips.common.TripsServerException;
import com.pelratra.android.trips.common.service.TripsRefreshResponse;
import com.pelratra.android.trips.common.service.TripsRefreshType;
import com.pelratra.android.trips.TripsSummaryChecker;

import kotlin.Unit;

import di.ServiceLocator;

public final class TripsRefreshBroadcasts {

    public static final String TRIPS_REFRESH_NOTIFICATION = "TripsRefreshService.TRIPS_REFRESH_NOTIFICATION";
    public static final String TRIPS_REFRESH_REQUEST_TYPE = "TripsRefreshService.TRIPS_REFRESH_REQUEST_TYPE";
    public static final String TRIPS_REFRESH_STRING_RESPONSE = "TripsRefreshService.TRIPS_REFRESH_STRING_RESPONSE";
    public static final String TRIPS_REFRESH_PARCELABLE_RESPONSE =
            "TripsRefreshService.TRIPS_REFRESH_PARCELABLE_RESPONSE";
    public static final String TRIPS_REFRESH_ERROR_RESPONSE = "TripsRefreshService.TRIPS_REFRESH_ERROR_RESPONSE";
    public static final String TRIPS_REFRESH_OFFLINE_ERROR = "TripsRefreshService.TRIPS_REFRESH_OFFLINE_ERROR";
    public static final String FLIGHT_TRACKER_DATABASE_UPDATED =
            "FlightTrackerDbDelegate.FLIGHT_TRACKER_DATABASE_UPDATED";

    private static final String TAG = "TripsRefreshService";

    /**
     * Throws so that even reflective instantiation fails, since every member is static.
     */
    private TripsRefreshBroadcasts() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    /**
     * Sends a TripsRefreshResponse built from the message and false under the error key, not under
     * the parcelable-response key that success uses.
     */
    private static void broadcastError(Context context, TripsRefreshType requestType, String errorMessage) {
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent(TRIPS_REFRESH_NOTIFICATION)
                        .putExtra(TRIPS_REFRESH_REQUEST_TYPE, requestType)
                        .putExtra(TRIPS_REFRESH_ERROR_RESPONSE, new TripsRefreshResponse(errorMessage, false)));
    }

    /**
     * Carries only a boolean true under the offline key, with no TripsRefreshResponse.
     */
    private static void broadcastOfflineError(Context context, TripsRefreshType refreshType) {
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent(TRIPS_REFRESH_NOTIFICATION)
                        .putExtra(TRIPS_REFRESH_REQUEST_TYPE, refreshType)
                        .putExtra(TRIPS_REFRESH_OFFLINE_ERROR, true));
    }

    /**
     * Both jobs return early when this is false.
     */
    public static boolean canRefreshTrips() {
        return ServiceLocator.get(TripsSummaryChecker.class).isTripsSummaryAvailable();
    }

    public static void broadcastSuccess(Context context, TripsRefreshType refreshType) {
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent(TRIPS_REFRESH_NOTIFICATION)
                        .putExtra(TRIPS_REFRESH_REQUEST_TYPE, refreshType)
                        .putExtra(TRIPS_REFRESH_PARCELABLE_RESPONSE, new TripsRefreshResponse(true)));
    }

    /**
     * Works like the two-argument form, except the response also carries the trip id.
     */
    public static void broadcastSuccess(Context context, TripsRefreshType refreshType, String tripId) {
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent(TRIPS_REFRESH_NOTIFICATION)
                        .putExtra(TRIPS_REFRESH_REQUEST_TYPE, refreshType)
                        .putExtra(TRIPS_REFRESH_PARCELABLE_RESPONSE, new TripsRefreshResponse(tripId, true)));
    }

    public static void broadcastFlightTrackerDatabaseUpdated(Context context) {
        Intent intent = new Intent(FLIGHT_TRACKER_DATABASE_UPDATED);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void handleError(Context context, Throwable e, TripsRefreshType refreshType) {
        DeviceConnectivity deviceConnectivity = ServiceLocator.get(DeviceConnectivity.class);
        // Offline is checked first, so while the device is offline every failure, whatever its
        // type, is broadcast as an offline error and reported with deviceOnline false.
        if (deviceConnectivity.isDeviceOffline()) {
            broadcastOfflineError(context, refreshType);
            ErrorReporter.errorWithExtras(Logger.INSTANCE, TAG, null, e, extras -> {
                extras.addExtra("deviceOnline", Boolean.FALSE);
                return Unit.INSTANCE;
            });
        } else if ((e instanceof TripsServerException || e instanceof InvalidSessionException)) {
            ErrorReporter.errorWithExtras(Logger.INSTANCE, TAG, null, e, extras -> {
                extras.addExtra("deviceOnline", Boolean.TRUE);
                return Unit.INSTANCE;
            });
            broadcastError(context, refreshType, context.getString(R.string.UNEXPECTED_ERROR_BODY));
        } else {
            // Any other online failure is only logged, so no broadcast goes out and a screen
            // waiting on this refresh type gets no result.
            Logger.warn(TAG, null, e);
        }
    }
}
