package com.pelratra.android.linking

/**
 * Koin module class of the linking part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class LinkingModule
