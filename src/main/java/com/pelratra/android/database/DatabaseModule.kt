/*
 * Registers one Room ServerDatabase, opened under ServerDatabase.NAME, and its two DAOs for Koin
 * injection.
 */
package com.pelratra.android.database

import androidx.room.Room
import com.pelratra.android.core.server.data.database.ServerDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the database part, listed by AppModules.
 */
object DatabaseModule {
    val module: Module = module {
        single { Room.databaseBuilder(androidContext(), ServerDatabase::class.java, ServerDatabase.NAME).build() }
        // Both DAO singles get the database single, so they come from that one database instance.
        single { get<ServerDatabase>().serverDao() }
        single { get<ServerDatabase>().serverConfigDao() }
    }
}
