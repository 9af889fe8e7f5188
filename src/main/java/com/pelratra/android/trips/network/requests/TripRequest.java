/*
 * Collects trip fields through a fluent builder and turns them into a flat string-to-string
 * parameter map held by TripRequest. The setters only store values. build reads the app config
 * from the ServiceLocator, converts booleans to text and picks a feature-dependent set of keys, so
 * the flag is read when build runs, not when the setters are called.
 */
package com.pelratra.android.trips.network.requests;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.BaseAppConfig;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.network.RequestParams;

import di.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

public class TripRequest {

    /**
     * The map passed in is kept and returned as the same reference, so changes made to it after
     * construction show through getParams.
     */
    private final Map<String, String> params;

    public TripRequest(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public static final class TripRequestBuilder {
        /**
         * Only the trip's encoded id is read from it, at build time.
         */
        private TripDetails trip;
        private String tripName;
        private String destination;
        private String startTimestamp;
        private String endTimestamp;
        private String destinationId;
        /**
         * The boolean fields default to false when their setters are never called.
         */
        private boolean isBusinessTrip;
        private boolean autoShareTrip;
        private boolean isPublicTrip;
        private String notes;

        public TripRequestBuilder trip(TripDetails trip) {
            this.trip = trip;
            return this;
        }

        public TripRequestBuilder tripName(String tripName) {
            this.tripName = tripName;
            return this;
        }

        public TripRequestBuilder destination(String destination) {
            this.destination = destination;
            return this;
        }

        public TripRequestBuilder startTimestamp(String startTimestamp) {
            this.startTimestamp = startTimestamp;
            return this;
        }

        public TripRequestBuilder endTimestamp(String endTimestamp) {
            this.endTimestamp = endTimestamp;
            return this;
        }

        public TripRequestBuilder destinationId(String destinationId) {
            this.destinationId = destinationId;
            return this;
        }

        public TripRequestBuilder isBusinessTrip(boolean isBusinessTrip) {
            this.isBusinessTrip = isBusinessTrip;
            return this;
        }

        public TripRequestBuilder autoShareTrip(boolean autoShareTrip) {
            this.autoShareTrip = autoShareTrip;
            return this;
        }

        public TripRequestBuilder isPublicTrip(boolean isPublicTrip) {
            this.isPublicTrip = isPublicTrip;
            return this;
        }

        public TripRequestBuilder notes(String notes) {
            this.notes = notes;
            return this;
        }

        public TripRequest build() {
            BaseAppConfig config = ServiceLocator.get(AppConfig.class);

            // A null trip passes null for encodedTripId, and string fields that were never set are
            // passed as null too. String.valueOf turns isBusinessTrip into "true" or "false".
            RequestParams.Builder<String, String, HashMap<String, String>> builder = RequestParams.fromStringHashMap()
                    .put("encodedTripId", trip == null ? null : trip.getEncodedTripId())
                    .put("destination", destination)
                    .put("name", tripName)
                    .put("startDate", startTimestamp)
                    .put("endDate", endTimestamp)
                    .put("destinationId", destinationId)
                    .put("isBusinessTrip", String.valueOf(isBusinessTrip));

            // With trip sharing v2 on, the map carries isPublicTrip and autoShareTrip and any
            // notes value is dropped. With it off, only notes is added and the two sharing flags
            // are ignored. For example, notes("x") with the flag on sends no notes key.
            if (config.Feature_Trip_Sharing_V2()) {
                builder.put("isPublicTrip", String.valueOf(isPublicTrip));
                builder.put("autoShareTrip", String.valueOf(autoShareTrip));
            } else {
                builder.put("notes", notes);
            }

            final Map<String, String> map = builder
                    .toMap();

            return new TripRequest(map);
        }
    }

}
