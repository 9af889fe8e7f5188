/*
 * Turns one polling JSON object into a car, flight or hotel poll response. The choice depends on
 * which marker key the object carries. Keys are checked in a fixed order: carset, then tripset,
 * then hotelset. Gson's context then deserializes the same JSON into the chosen concrete class.
 */
package com.pelratra.android.trips.network;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.pelratra.android.search.hotels.model.HotelPollResponse;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.streamingsearch.model.car.CarPollResponse;
import com.pelratra.android.streamingsearch.model.flight.FlightPollResponse;

import java.lang.reflect.Type;

public class StreamingPollResponseDeserializer implements JsonDeserializer<StreamingPollResponse> {

    @Override
    public StreamingPollResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        StreamingPollResponse pollResponse;
        // getAsJsonObject throws if the element is an array or primitive, so only JSON objects get
        // as far as the key checks.
        JsonObject jsonObject = json.getAsJsonObject();
        // The first matching key wins, so an object carrying both carset and tripset becomes a car
        // response.
        if (jsonObject.has("carset")) {
            pollResponse = context.deserialize(json, CarPollResponse.class);
        } else if (jsonObject.has("tripset")) {
            pollResponse = context.deserialize(json, FlightPollResponse.class);
        } else if (jsonObject.has("hotelset")) {
            pollResponse = context.deserialize(json, HotelPollResponse.class);
        } else {
            // An object with none of the three keys fails the parse rather than returning null.
            throw new JsonParseException("Unknown response type");
        }
        return pollResponse;
    }
}
