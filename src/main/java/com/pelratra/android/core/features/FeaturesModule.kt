package com.pelratra.android.core.features

/**
 * Koin module class of the features part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class FeaturesModule
