/*
 * Picks the car details client from a feature flag in the app config. When the flag is on it
 * returns the Iris client, and otherwise it returns the V8 client.
 */
package com.pelratra.android.streamingsearch.service.car.iris.details

import com.pelratra.android.common.AppConfig
import com.pelratra.android.streamingsearch.service.car.CarDetailsSearchV8Client

class CarDetailsClientProvider(
    private val appConfig: AppConfig,
    private val carDetailsSearchV8Client: CarDetailsSearchV8Client,
    private val irisCarDetailsSearchClient: IrisCarDetailsClient,

) : CarDetailsClientFactory {

    /**
     * The flag is checked again on every call, not once at construction.
     */
    override fun create(): CarDetailsClient {
        return if (appConfig.Feature_Iris_Car_Details()) {
            irisCarDetailsSearchClient
        } else {
            carDetailsSearchV8Client
        }
    }
}
