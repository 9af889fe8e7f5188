/*
 * Registers the car results part as Koin singletons, each created on its first request with
 * constructor arguments resolved by get() from the graph: the Iris poll service, request and
 * result mappers, the price prediction source, and a Room database whose two DAOs feed the local
 * data source.
 */
package carresults

import com.pelratra.android.search.cars.data.iris.IrisCarResultMapper
import com.pelratra.android.search.cars.data.iris.network.CarPricePredictionDataSource
import com.pelratra.android.search.cars.data.iris.network.CarPricePredictionNetworkDataSource
import com.pelratra.android.search.cars.data.iris.network.IrisCarNetworkDataSourceImpl
import com.pelratra.android.search.cars.data.iris.network.IrisCarPollService
import androidx.room.Room
import com.pelratra.android.search.cars.data.iris.network.IrisCarLocalDataSource
import com.pelratra.android.search.cars.db.CarSearchDatabase
import com.pelratra.android.search.cars.db.CarSearchRemoteKeyDao
import com.pelratra.android.search.cars.db.CarSearchRemoteKeyDaoImpl
import com.pelratra.android.search.cars.db.CarSearchResultAdDaoImpl
import com.pelratra.android.search.cars.db.CarSearchResultDao
import com.pelratra.android.search.cars.db.CarSearchResultEntityMapper
import com.pelratra.android.search.cars.db.CarSearchResultEntityMapperImpl
import com.pelratra.android.search.cars.db.CarSearchResultLocalDataSource
import com.pelratra.core.coroutines.CoroutineDispatchers
import irisrequest.IrisCarSearchRequestMapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import search.cars.results.CarStreamingRequestMapper

/**
 * Koin definitions of the car results part, listed by AppModules.
 */
object CarResultsModule {
    val module: Module = module {
        single { CoroutineDispatchers() }
        // Bound to the interface type, so code asking for IrisCarPollService receives this network
        // implementation.
        single<IrisCarPollService> { IrisCarNetworkDataSourceImpl(get(), get()) }
        single<IrisCarSearchRequestMapper> { CarStreamingRequestMapper(get()) }
        single<CarPricePredictionDataSource> { CarPricePredictionNetworkDataSource(get()) }
        single { IrisCarResultMapper() }
        single<CarSearchResultEntityMapper> { CarSearchResultEntityMapperImpl() }
        // Uses the application context from androidContext(), so the database is not tied to a
        // screen; the two DAOs below both receive this one instance.
        single { Room.databaseBuilder(androidContext(), CarSearchDatabase::class.java, CarSearchDatabase.NAME).build() }
        single<CarSearchResultDao> { CarSearchResultAdDaoImpl(get<CarSearchDatabase>()) }
        single<CarSearchRemoteKeyDao> { CarSearchRemoteKeyDaoImpl(get<CarSearchDatabase>()) }
        // Its three get() arguments are resolved by type; the last argument is the application
        // context.
        single<IrisCarLocalDataSource> { CarSearchResultLocalDataSource(get(), get(), get(), androidContext()) }
    }
}
