package com.pelratra.android.streamingsearch.results.list.flight

/**
 * Koin module class of the flight list part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class FlightListModule
