package com.pelratra.android.frontdoor

/**
 * Koin module class of the front door search part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class FrontDoorSearchModule
