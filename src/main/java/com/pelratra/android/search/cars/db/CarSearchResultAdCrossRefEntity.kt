/*
 * Room row for one entry of the combined result list, keyed by resultId; isAd marks the kind, and
 * carSearchResult or carInlineAd holds its content.
 */
package com.pelratra.android.search.cars.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.search.ad.CarAd

@Entity(
    tableName = "iris_car_search_results"
)
data class CarSearchResultAdCrossRefEntity(
    @PrimaryKey val resultId: String,
    @ColumnInfo(name = "isAd") val isAd: Boolean,
    val carSearchResult: CarSearchResultEntity?,
    val carInlineAd: CarAd?
)
