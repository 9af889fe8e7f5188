package com.pelratra.android.explore.net

import com.google.gson.annotations.SerializedName
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit service for explore, on the app's server.
 */
interface ExploreNetApi {

    /**
     * Destinations to discover for the front door's explore carousel, for a vertical. The tree
     * names no path for it; this one is chosen here.
     */
    @GET("/a/api/explore/discovery")
    suspend fun getDiscoveryDestinations(@Query("vertical") vertical: String?): List<ExploreDiscoveryDestination>
}

/** A destination of the explore carousel: its name, picture and the link that explores it. */
data class ExploreDiscoveryDestination(
    @SerializedName("title") val title: String,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("url") val url: String?,
)
