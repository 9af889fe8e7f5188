package com.pelratra.android.search.flight

/**
 * Koin module class of the flight form part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class FlightFormModule
