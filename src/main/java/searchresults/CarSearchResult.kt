package searchresults

import app.search.ad.CarAd
import app.search.status.CarResult
import com.pelratra.android.search.cars.data.iris.network.model.CarFeature
import com.pelratra.android.search.cars.data.iris.network.model.PriceMode
import com.pelratra.android.search.cars.db.CarSearchResultAdCrossRefEntity

/**
 * One row of a car search's stored results, as paging reads it: a car of the poll with what
 * showing it needs (features, messages, search id, price mode) at its position across all
 * pages, or an inline ad.
 */
data class CarSearchResult(
    val carSearchPollResult: CarResult?,
    val carFeatureMap: Map<String, CarFeature?>,
    val localizedMessageMap: Map<String, String?>,
    val searchId: String?,
    val priceMode: PriceMode?,
    val position: Int,
    val carInlineAd: CarAd?,
)

/** The row as the car results repository hands it on. */
fun CarSearchResultAdCrossRefEntity.toDomain() = CarSearchResult(
    carSearchPollResult = carSearchResult?.carSearchPollResult,
    carFeatureMap = carSearchResult?.carFeatureMap.orEmpty(),
    localizedMessageMap = carSearchResult?.localizedMessageMap.orEmpty(),
    searchId = carSearchResult?.searchId,
    priceMode = carSearchResult?.priceMode,
    position = carSearchResult?.position ?: 0,
    carInlineAd = carInlineAd,
)
