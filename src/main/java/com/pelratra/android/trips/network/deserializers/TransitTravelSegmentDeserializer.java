package com.pelratra.android.trips.network.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.pelratra.android.trips.models.details.events.TransitSegment;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;

/**
 * Reads the trips server's transit segments: layovers, and every other segment as a
 * {@link TransitTravelSegment}.
 */
public class TransitTravelSegmentDeserializer extends TransitSegmentDeserializer {
    @Override
    public TransitSegment parseNonLayoverSegment(JsonDeserializationContext context, JsonElement json) {
        return context.deserialize(json, TransitTravelSegment.class);
    }
}
