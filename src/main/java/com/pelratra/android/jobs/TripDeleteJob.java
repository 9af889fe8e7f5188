/*
 * Removes one trip from the local Room trip store as a background job, records the current time as
 * the trips-last-updated timestamp and, when the device is online, runs the summaries refresh
 * inline. The String constructor is used for scheduling, and the JobAttributes constructor
 * restores the id that storeAttributes wrote under KEY_TRIP_ID.
 */
package com.pelratra.android.jobs;

import connectivity.DeviceConnectivity;

import di.ServiceLocator;

import android.content.Context;

import com.pelratra.android.core.jobs.BackgroundJob;
import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.trips.common.TripsPreferenceStore;
import com.pelratra.android.trips.common.jobs.TripRefreshSummariesJob;

import app.trips.data.RoomTripRepository;

public class TripDeleteJob extends BackgroundJob {

    private static final int JOB_ID = 3000;

    private static final String KEY_TRIP_ID = "TripDeleteJob.KEY_TRIP_ID";

    private String tripId;

    public TripDeleteJob(String tripId) {
        super(JOB_ID);

        if (tripId == null) {
            throw new IllegalArgumentException("Trip ID cannot be null");
        }

        this.tripId = tripId;
    }

    public TripDeleteJob(JobAttributes attrs) {
        super(JOB_ID);

        tripId = attrs.getString(KEY_TRIP_ID);
    }

    @Override
    protected boolean isNetworkRequired() {
        // The deletion is purely local, so the job may run offline; the network-dependent refresh
        // below has its own connectivity check.
        return false;
    }

    @Override
    public void handleJob(Context context, boolean sensitive) {
        new RoomTripRepository(context).deleteTrip(tripId);

        TripsPreferenceStore.setTripsLastUpdatedTimestamp(context, System.currentTimeMillis());

        DeviceConnectivity deviceConnectivity = ServiceLocator.get(DeviceConnectivity.class);
        if(deviceConnectivity.isDeviceOnline()) {
            // Calls the refresh job's handleJob directly on this thread, with the same sensitive
            // flag, instead of enqueuing it.
            new TripRefreshSummariesJob().handleJob(context, sensitive);
        }

    }

    @Override
    public void storeAttributes(JobAttributes attrs) {
        super.storeAttributes(attrs);

        attrs.putString(KEY_TRIP_ID, tripId);
    }
}
