package com.pelratra.android.streamingsearch.results.details.flight

/**
 * Koin module class of the flight details component part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class FlightDetailsComponentModule
