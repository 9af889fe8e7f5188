/*
 * Turns a trip event JSON object into the matching EventDetails subclass by reading its "type"
 * string and handing the same element back to the Gson context with a concrete class. Several type
 * strings share one class, such as the four transit kinds and the six custom kinds. Any string
 * that is not listed raises a JsonParseException.
 */
package com.pelratra.android.trips.network.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.pelratra.android.trips.models.details.events.CarRentalDetails;
import com.pelratra.android.trips.models.details.events.CruiseEventDetails;
import com.pelratra.android.trips.models.details.events.CustomEventDetails;
import com.pelratra.android.trips.models.details.events.DirectionsDetails;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.SymeTorDetails;
import com.pelratra.android.trips.models.details.events.HotelDetails;
import com.pelratra.android.trips.models.details.events.ParkingEventDetails;
import com.pelratra.android.trips.models.details.events.TaxiLimoDetails;
import com.pelratra.android.trips.models.details.events.TransitDetails;

import java.lang.reflect.Type;

public class EventDetailsDeserializer implements JsonDeserializer<EventDetails> {

    @Override
    public EventDetails deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        // The element must be a JSON object with a "type" member. If that member is absent, get
        // returns null and this line throws before the switch, so the JsonParseException below is
        // not reached.
        final String type = json.getAsJsonObject().get("type").getAsString();
        final EventDetails details;
        // Matching is exact and case-sensitive: "FLIGHT" yields TransitDetails, while "flight"
        // falls to the default branch.
        switch (type) {
            case "FLIGHT":
            case "BUS":
            case "FERRY":
            case "TRAIN":
                // The whole element, including its "type" member, is read again as the chosen
                // concrete class.
                details = context.deserialize(json, TransitDetails.class);
                break;
            case "CAR_RENTAL":
                details = context.deserialize(json, CarRentalDetails.class);
                break;
            case "CRUISE":
                details = context.deserialize(json, CruiseEventDetails.class);
                break;
            case "CUSTOM_EVENT":
            case "CONCERT":
            case "MEETING":
            case "RESTAURANT":
            case "SPORTINT_EVENT":
            case "TOUR":
                details = context.deserialize(json, CustomEventDetails.class);
                break;
            case "DIRECTIONS":
                details = context.deserialize(json, DirectionsDetails.class);
                break;
            case "HOTEL":
                details = context.deserialize(json, HotelDetails.class);
                break;
            case "PARKING":
                details = context.deserialize(json, ParkingEventDetails.class);
                break;
            case "TAXI_LIMO":
                details = context.deserialize(json, TaxiLimoDetails.class);
                break;
            case "TRANSFER":
                // "TRANSFER" is the only string mapped to SymeTorDetails.
                details = context.deserialize(json, SymeTorDetails.class);
                break;
            default:
                // The message quotes the unmatched string, for example Unknown event type 'BOAT'
                // encountered.
                throw new JsonParseException("Unknown event type '" + type + "' encountered");
        }
        return details;
    }

}
