package com.pelratra.android.trips

import app.trips.data.FlightTrackerRepositoryImpl
import com.pelratra.android.trips.database.TrackedFlightsStore
import com.pelratra.android.trips.savetotrips.repository.CartRepository
import com.pelratra.android.trips.savetotrips.repository.CartRepositoryImpl
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module as createModule

object TripsKoinModule {
    val module = createModule {
        // get() resolves the store's constructor dependency from this container.
        single<TrackedFlightsStore> { FlightTrackerRepositoryImpl(get()) }
        // One CartRepositoryImpl singleton, which can also be resolved as CartRepository.
        singleOf(::CartRepositoryImpl) bind CartRepository::class
    }
}
