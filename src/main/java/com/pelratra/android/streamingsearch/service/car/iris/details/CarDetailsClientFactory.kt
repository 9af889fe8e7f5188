package com.pelratra.android.streamingsearch.service.car.iris.details

/** Makes the client that fetches a car result's details. */
interface CarDetailsClientFactory {
    fun create(): CarDetailsClient
}
