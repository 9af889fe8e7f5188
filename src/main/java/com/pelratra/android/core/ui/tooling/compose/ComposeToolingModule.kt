package com.pelratra.android.core.ui.tooling.compose

/**
 * Koin module class of the compose tooling part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class ComposeToolingModule
