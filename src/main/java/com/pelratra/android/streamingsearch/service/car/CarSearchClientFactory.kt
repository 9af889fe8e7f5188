package com.pelratra.android.streamingsearch.service.car

import com.pelratra.android.search.cars.data.iris.network.CarSearchStarter

/** Makes the client that runs a car search's polls (looked up through ServiceLocator). */
interface CarSearchClientFactory {
    fun create(): CarSearchStarter
}
