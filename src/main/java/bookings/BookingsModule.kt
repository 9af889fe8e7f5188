package bookings

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the bookings part, listed by AppModules.
 */
object BookingsModule {
    val module: Module = module {
    }
}
