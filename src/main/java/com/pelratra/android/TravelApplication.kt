package com.pelratra.android

import android.app.Application
import app.di2.AppModules
import app.di2.NetworkModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * Starts Koin on the global context, which Java code reaches too, with the modules that
 * AppModules lists and NetworkModule, which it doesn't list.
 */
class TravelApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@TravelApplication)
            modules(AppModules.getModules() + NetworkModule.module)
        }
    }
}
