package com.pelratra.android.search.hotels

/**
 * Koin module class of the hotel form part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class HotelFormModule
