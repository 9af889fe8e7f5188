package storage

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the storage part, listed by AppModules.
 */
object StorageModule {
    val module: Module = module {
    }
}
