package com.pelratra.android

import android.app.Application
import app.di.getCarModule
import app.di.getModule
import accounthistory.AccountHistoryModuleScope
import com.pelratra.android.streamingsearch.results.list.car.CarSearchStabilityHolder
import android.content.Intent
import com.pelratra.android.core.util.Logger
import com.pelratra.android.core.user.login.LoginStateLiveData
import com.pelratra.android.user.login.LoginStateObserver
import com.pelratra.android.tracking.attribution.AttributionTracker
import androidx.work.Configuration
import app.di2.AppModules
import app.di2.LocationModule
import app.di2.NetworkModule
import app.di2.NetworkModule2
import app.di2.TripsModule
import app.di2.TripsModule2
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import com.pelratra.android.core.vestigo.service.VestigoActivityMonitor
import com.pelratra.android.streamingsearch.filterchangedetection.FilterChangeReceiver

/**
 * Starts Koin on the global context, which Java code reaches too, with the modules that
 * AppModules lists and the modules of the tree that it doesn't list (network, location, trips, account history).
 */
class TravelApplication : Application(), Configuration.Provider {

    /** WorkManager starts on first use with this configuration (background jobs, server config refresh). */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setDefaultProcessName(packageName).build()

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@TravelApplication)
            modules(AppModules.getModules() + NetworkModule.module + NetworkModule2.module + LocationModule.module + TripsModule.module + TripsModule2.module +
                CarSearchStabilityHolder().getCarModule() + AccountHistoryModuleScope().getModule())
        }
        // Login and logout start their follow-up jobs (push token, account preferences, currency; trips cleared).
        GlobalContext.get().get<LoginStateLiveData>().observeForever(LoginStateObserver(this))
        // Each search's filter changes (flights' broadcasts, the car and stays searches) are kept for its places.
        FilterChangeReceiver.register(this)
        // Tells screens a return to the activity last paused from a new visit.
        registerActivityLifecycleCallbacks(GlobalContext.get().get<VestigoActivityMonitor>())
        // Install attribution and deferred deep links (Adjust); a deferred link opens in the app.
        GlobalContext.get().get<AttributionTracker>().init(
            GlobalContext.get().get<BuildConfigHelper>().isDebugBuild(),
            getString(R.string.ADJUST_APP_TOKEN),
            { Logger.debug("Attribution", "Attribution changed: $it") },
            { startActivity(Intent(Intent.ACTION_VIEW, it).setPackage(packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) },
        )
    }
}
