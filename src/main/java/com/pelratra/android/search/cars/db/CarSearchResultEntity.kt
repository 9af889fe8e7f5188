/*
 * One car result stored with the poll response data it needs: search id, price mode, feature and
 * localized message maps, and its position across all pages.
 */
package com.pelratra.android.search.cars.db

import app.search.status.CarResult
import com.pelratra.android.search.cars.data.iris.network.model.CarFeature
import com.pelratra.android.search.cars.data.iris.network.model.PriceMode

data class CarSearchResultEntity(
    val carSearchPollResult: CarResult?,
    val carFeatureMap: Map<String, CarFeature?>,
    val localizedMessageMap: Map<String, String?> = emptyMap(),
    val searchId: String?,
    val priceMode: PriceMode?,
    val position: Int,
)
