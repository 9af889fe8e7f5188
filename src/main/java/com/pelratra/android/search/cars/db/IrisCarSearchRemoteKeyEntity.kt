/*
 * Paging key row; an id of 0 lets Room assign an increasing id, so the most recent save has the
 * highest id.
 */
package com.pelratra.android.search.cars.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "iris_car_search_remote_keys")
data class IrisCarSearchRemoteKeyEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val prevPage: Int?,
    val nextPage: Int?,
)
