package com.pelratra.android.notification.swrve

/**
 * Koin module class of the swrve part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class SwrveModule
