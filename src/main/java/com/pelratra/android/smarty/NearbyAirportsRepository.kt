package com.pelratra.android.smarty

import com.pelratra.android.smarty.model.NearbyAirport
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The airports near a place, from the app's server, nearest first. Without both coordinates
 * there is no place, so none.
 */
class NearbyAirportsRepository(private val api: NearbyAirportsApi) {

    fun listNearbyAirports(lat: Double?, lon: Double?, includeRailStations: Boolean): Single<List<NearbyAirport>> =
        if (lat == null || lon == null) Single.just(emptyList()) else api.listNearbyAirports(lat, lon, includeRailStations)
}

/** Retrofit service of nearby airports. The tree names no path for it; this one is chosen here. */
interface NearbyAirportsApi {
    @GET("/a/api/smarty/nearby")
    fun listNearbyAirports(
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
        @Query("includeRail") includeRailStations: Boolean,
    ): Single<List<NearbyAirport>>
}
