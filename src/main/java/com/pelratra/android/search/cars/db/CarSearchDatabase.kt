package com.pelratra.android.search.cars.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * Holds the pages of the running Iris car search: its result rows and the remote keys of the pages
 * polled so far. Its DAOs are the tree's CarSearchResultAdDaoImpl and CarSearchRemoteKeyDaoImpl,
 * built on it.
 */
@Database(entities = [CarSearchResultAdCrossRefEntity::class, IrisCarSearchRemoteKeyEntity::class], version = 1, exportSchema = false)
@TypeConverters(CarJsonConverter::class)
abstract class CarSearchDatabase : RoomDatabase() {

    companion object {
        const val NAME = "car_search.db"
    }
}
