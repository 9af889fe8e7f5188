package com.pelratra.android

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * Starts Koin on the global context, which Java code reaches too.
 */
class TravelApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@TravelApplication)
        }
    }
}
