package com.pelratra.android.trips

import carads.CarInlineAdMapper
import carads.CarInlineAdProvider
import com.pelratra.android.trips.database.TrackedFlightsStore
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module as createModule
import trackedflights.TrackedFlightsStoreImpl

object TripsKoinModule {
    val module = createModule {
        // get() resolves the store's constructor dependency from this container.
        single<TrackedFlightsStore> { TrackedFlightsStoreImpl(get()) }
        // One CarInlineAdMapper singleton, which can also be resolved as CarInlineAdProvider.
        singleOf(::CarInlineAdMapper) bind CarInlineAdProvider::class
    }
}
