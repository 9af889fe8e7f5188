package com.pelratra.android.splash

/**
 * Koin module class of the splash component part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class SplashComponentModule
