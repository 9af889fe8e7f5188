package carresults

import com.pelratra.android.search.cars.data.iris.IrisCarResultMapper
import com.pelratra.android.search.cars.data.iris.network.CarPricePredictionDataSource
import com.pelratra.android.search.cars.data.iris.network.CarPricePredictionNetworkDataSource
import com.pelratra.android.search.cars.data.iris.network.IrisCarNetworkDataSourceImpl
import com.pelratra.android.search.cars.data.iris.network.IrisCarPollService
import com.pelratra.android.search.cars.db.CarSearchResultEntityMapper
import com.pelratra.android.search.cars.db.CarSearchResultEntityMapperImpl
import com.pelratra.core.coroutines.CoroutineDispatchers
import irisrequest.IrisCarSearchRequestMapper
import org.koin.core.module.Module
import org.koin.dsl.module
import search.cars.results.CarStreamingRequestMapper

/**
 * Koin definitions of the car results part, listed by AppModules.
 */
object CarResultsModule {
    val module: Module = module {
        single { CoroutineDispatchers() }
        single<IrisCarPollService> { IrisCarNetworkDataSourceImpl(get(), get()) }
        single<IrisCarSearchRequestMapper> { CarStreamingRequestMapper(get()) }
        single<CarPricePredictionDataSource> { CarPricePredictionNetworkDataSource(get()) }
        single { IrisCarResultMapper() }
        single<CarSearchResultEntityMapper> { CarSearchResultEntityMapperImpl() }
    }
}
