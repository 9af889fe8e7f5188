package tracking

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the tracking part, listed by AppModules.
 */
object TrackingModule {
    val module: Module = module {
        single<TrackingManager> { GoogleAnalyticsTrackingManager() }
    }
}
