package com.pelratra.android.streamingsearch.results.list.hotel

/**
 * Koin module class of the hotel list part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class HotelListModule
