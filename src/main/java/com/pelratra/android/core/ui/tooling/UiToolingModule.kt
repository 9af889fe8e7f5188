package com.pelratra.android.core.ui.tooling

/**
 * Koin module class of the ui tooling part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class UiToolingModule
