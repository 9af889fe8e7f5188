package tripsgson

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The Gson shared by the trips services and the trips database for trip payloads.
 */
object TripsGsonHolder {
    @JvmField
    val TRIPS_GSON: Gson = GsonBuilder().create()
}
