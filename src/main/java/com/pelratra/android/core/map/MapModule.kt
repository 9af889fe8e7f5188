package com.pelratra.android.core.map

/**
 * Koin module class of the map part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class MapModule
