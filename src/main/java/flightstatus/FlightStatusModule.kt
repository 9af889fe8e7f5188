package flightstatus

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the flight status part, listed by AppModules.
 */
object FlightStatusModule {
    val module: Module = module {
    }
}
