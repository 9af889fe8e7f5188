package priceprediction

import com.pelratra.android.search.cars.priceprediction.CarPricePrediction
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit service for car price predictions, on the app's server.
 */
interface CarPricePredictionApi {

    @GET("i/api/search/v1/cars/pricePrediction")
    suspend fun getPricePrediction(@Query("searchId") searchId: String): CarPricePrediction
}
