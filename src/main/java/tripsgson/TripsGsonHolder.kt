package tripsgson

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSerializer
import com.pelratra.android.trips.models.details.events.EventDetails
import com.pelratra.android.trips.models.details.events.TransitSegment
import com.pelratra.android.trips.network.deserializers.EventDetailsDeserializer
import com.pelratra.android.trips.network.deserializers.TransitTravelSegmentDeserializer

/**
 * The Gson shared by the trips services and the trips database for trip payloads. Events and
 * transit segments are read as the subclass their JSON names.
 */
object TripsGsonHolder {
    @JvmField
    val TRIPS_GSON: Gson = tripsGsonBuilder().create()

    /**
     * Writes an event with all the fields of its subclass, so that [TRIPS_GSON] reads it back as
     * the same subclass.
     */
    @JvmField
    val TRIPS_GSON_SER: Gson = tripsGsonBuilder()
        .registerTypeAdapter(EventDetails::class.java, JsonSerializer<EventDetails> { src, _, context -> context.serialize(src, src.javaClass) })
        .create()

    private fun tripsGsonBuilder(): GsonBuilder = GsonBuilder()
        .registerTypeAdapter(EventDetails::class.java, EventDetailsDeserializer())
        .registerTypeAdapter(TransitSegment::class.java, TransitTravelSegmentDeserializer())
}
