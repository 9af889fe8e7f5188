package feedrepository

import client.state.FeedRequest
import com.google.gson.JsonObject
import feedresponse.FeedResponse
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

/**
 * The front-door feed and its units' sources, from the app's server.
 */
class FeedRepository(private val feedService: FeedService) {

    fun getFrontDoorFeed(request: FeedRequest): Maybe<FeedResponse> =
        feedService.getFrontDoorFeed(request).toMaybe()

    fun pollUnit(url: String, body: JsonObject): Single<JsonObject> = feedService.pollUnit(url, body)
}
