/*
 * Registers the location bindings with Koin: one shared LocationLiveData, a LocationController
 * assembled from it, and a LocationUtils bound to the application context. The controller's
 * binding pulls in the other two singletons, so its provider, its generator and every other
 * consumer work with the same live data instance.
 */
package app.di2

import android.content.Context
import com.pelratra.android.core.location.LocationController
import com.pelratra.android.core.location.LocationControllerImpl
import com.pelratra.android.core.location.LocationGenerator
import com.pelratra.android.core.location.LocationLiveData
import com.pelratra.android.core.location.LocationProvider
import com.pelratra.android.preferences.CoreSettings
import locationutils.LocationUtils
import locationutils.LocationUtilsImpl
import org.koin.dsl.module
import schedulers.SchedulersProvider

object LocationModule {

    val module = module {

        single {
            LocationLiveData()
        }

        // No explicit type is given, so the binding takes getLocationImpl's declared return type,
        // LocationController, and each get() argument is resolved from the container.
        single {
            getLocationImpl(
                appContext = get(),
                locationLiveData = get(),
                coreSettings = get(),
                schedulersProvider = get(),
                locationUtils = get()
            )
        }

        single<LocationUtils> {
            LocationUtilsImpl(appContext = get())
        }
    }

    private fun getLocationImpl(
        appContext: Context,
        locationLiveData: LocationLiveData,
        coreSettings: CoreSettings,
        schedulersProvider: SchedulersProvider,
        locationUtils: LocationUtils
    ): LocationController {
        val locationProvider = LocationProvider(appContext, locationLiveData, coreSettings, schedulersProvider)
        val locationGenerator = LocationGenerator(appContext, coreSettings)
        // The generator is attached to the singleton live data only inside this factory, so that
        // happens when something first requests the LocationController.
        locationLiveData.setLocationGenerator(locationGenerator)
        // hasLocationTurnedOn is passed as a bound method reference, so the controller queries the
        // LocationUtils singleton whenever it calls it rather than receiving a fixed value.
        return LocationControllerImpl(locationLiveData, locationProvider, locationGenerator, schedulersProvider, locationUtils::hasLocationTurnedOn)
    }

}
