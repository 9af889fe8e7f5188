package com.pelratra.android.details.flight

/**
 * Koin module class of the flight details screen part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class FlightDetailsScreenModule
