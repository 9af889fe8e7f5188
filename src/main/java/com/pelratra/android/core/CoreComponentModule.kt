package com.pelratra.android.core

/**
 * Koin module class of the core component part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class CoreComponentModule
