package feedrepository

import client.state.FeedRequest
import com.google.gson.JsonObject
import feedresponse.FeedResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Retrofit service of the front-door feed on the app's server.
 */
interface FeedService {

    /** The feed for the client's features and state. The tree names no path for it; this one is chosen here. */
    @POST("/a/api/frontdoor/feed")
    fun getFrontDoorFeed(@Body request: FeedRequest): Single<FeedResponse>

    /** One poll of a unit's source at [url], an absolute address the feed gave. */
    @POST
    fun pollUnit(@Url url: String, @Body body: JsonObject): Single<JsonObject>
}
