package com.pelratra.android.streamingsearch.model.car

/**
 * Koin module class of the car search model part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class CarSearchModelModule
