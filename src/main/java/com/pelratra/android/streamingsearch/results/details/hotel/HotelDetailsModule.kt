package com.pelratra.android.streamingsearch.results.details.hotel

/**
 * Koin module class of the hotel details part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class HotelDetailsModule
