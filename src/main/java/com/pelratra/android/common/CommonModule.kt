package com.pelratra.android.common

/**
 * Koin module class of the common part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class CommonModule
