package com.pelratra.android

import android.app.Application
import app.di2.AppConfigModule
import app.di2.AnalyticsModule
import app.di2.AppCoreModule
import app.di2.CacheModule
import app.di2.ConnectivityModule
import app.di2.NetworkModule
import app.di2.ProfileModule
import app.di2.SchedulersModule
import app.di2.SearchPackagesModule
import app.di2.SessionModule
import com.pelratra.android.database.DatabaseModule
import com.pelratra.android.frontdoor.FrontDoorSearchModule
import com.pelratra.android.preferences.PreferencesModule
import com.pelratra.android.serverselection.ServerSelectionModule
import com.pelratra.android.tracking.attribution.AttributionModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.ksp.generated.module

/**
 * Starts Koin on the global context, which Java code reaches too.
 *
 * AppModules.getModules() waits outside the build for TripsKoinModule; until it joins, the
 * modules of its list that hold definitions are loaded here, in its order, with NetworkModule,
 * which it doesn't list.
 */
class TravelApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@TravelApplication)
            modules(
                AppCoreModule.module,
                AppConfigModule.module,
                ProfileModule.module,
                SessionModule.module,
                ConnectivityModule.module,
                CacheModule.module,
                SchedulersModule.module,
                AnalyticsModule.module,
                DatabaseModule.module,
                ServerSelectionModule().module,
                SearchPackagesModule.module,
                AttributionModule.module,
                PreferencesModule().module,
                FrontDoorSearchModule().module,
                NetworkModule.module
            )
        }
    }
}
