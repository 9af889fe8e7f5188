/*
 * Room database, file server.db, holding two tables: the selected server and its config. Each
 * table is reached through its own DAO.
 */
package com.pelratra.android.core.server.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import entities.ServerConfigEntity
import entities.ServerEntity

/**
 * The selected server and its config.
 */
@Database(entities = [ServerEntity::class, ServerConfigEntity::class], version = 1, exportSchema = false)
abstract class ServerDatabase : RoomDatabase() {
    abstract fun serverDao(): ServerDao
    abstract fun serverConfigDao(): ServerConfigDao

    companion object {
        const val NAME = "server.db"
    }
}
