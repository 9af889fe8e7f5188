package com.pelratra.android.streamingsearch.service.car

/**
 * Koin module class of the car search service part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class CarSearchServiceModule
