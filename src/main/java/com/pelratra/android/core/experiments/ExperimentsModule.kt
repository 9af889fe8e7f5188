package com.pelratra.android.core.experiments

/**
 * Koin module class of the experiments part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class ExperimentsModule
