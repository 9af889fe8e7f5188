package com.pelratra.android.explore

/**
 * Koin module class of the explore part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class ExploreModule
