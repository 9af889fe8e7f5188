package com.pelratra.android.streamingsearch.model.car

/**
 * The details of one car result, as the car detail endpoint answers them.
 */
class CarDetailsResponse
