package com.pelratra.android.common.linking

/**
 * Koin module class of the common linking part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class CommonLinkingModule
