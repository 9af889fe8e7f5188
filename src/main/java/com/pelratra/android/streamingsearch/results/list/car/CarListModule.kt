package com.pelratra.android.streamingsearch.results.list.car

/**
 * Koin module class of the car list part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class CarListModule
