package com.pelratra.android.trips

/**
 * Koin module class of the trips component part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class TripsComponentModule
