/*
 * Saves and reads paging remote keys; saving replaces any row with the same id, and the last key
 * is the saved row with the highest id.
 */
package com.pelratra.android.search.cars.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CarSearchRemoteKeyDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveRemoteKey(keys: IrisCarSearchRemoteKeyEntity)

    @Query("SELECT * FROM iris_car_search_remote_keys ORDER BY id DESC LIMIT 1")
    suspend fun getLastRemoteKey(): IrisCarSearchRemoteKeyEntity?

    @Query("DELETE FROM iris_car_search_remote_keys")
    suspend fun clearRemoteKeys()
}
