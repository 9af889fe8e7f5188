package com.pelratra.android.trips.network.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.pelratra.android.trips.models.details.events.TransitLayoverSegment;
import com.pelratra.android.trips.models.details.events.TransitSegment;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;

import java.lang.reflect.Type;

/**
 * Base deserializer for TransitSegment objects. Makes a distinction between {@link TransitTravelSegment} items and {@link TransitLayoverSegment} items.
 */
public abstract class TransitSegmentDeserializer implements JsonDeserializer<TransitSegment> {
    public abstract TransitSegment parseNonLayoverSegment(JsonDeserializationContext context, JsonElement json);

    @Override
    public TransitSegment deserialize(final JsonElement json, final Type type, final JsonDeserializationContext context) throws JsonParseException {
        // "layover" must be present and boolean. A missing field throws NullPointerException on
        // getAsBoolean().
        JsonObject root = json.getAsJsonObject();
        // if the segment is actually a TransitLayoverSegment, then there is no need to go further
        if (root.get("layover").getAsBoolean()) {
            return context.deserialize(json, TransitLayoverSegment.class);
        }
        // Every segment that is not a layover is read by the concrete subclass, which should pass
        // concrete classes to keep this deserializer from being entered again.
        return parseNonLayoverSegment(context, json);
    }
}
