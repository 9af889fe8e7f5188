/*
 * Room access to the stored car results: Paging reads them through a PagingSource, insertAll
 * replaces rows that have an existing resultId, and clearAll empties the whole table.
 */
package com.pelratra.android.search.cars.db

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CarSearchResultDao {
    @Query("SELECT * FROM iris_car_search_results")
    fun getAllCarResults(): PagingSource<Int, CarSearchResultAdCrossRefEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(carSearchResultAdList: List<CarSearchResultAdCrossRefEntity>)

    @Query("DELETE FROM iris_car_search_results")
    suspend fun clearAll()
}
