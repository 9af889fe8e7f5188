package com.pelratra.android.database

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the database part, listed by AppModules.
 */
object DatabaseModule {
    val module: Module = module {
    }
}
