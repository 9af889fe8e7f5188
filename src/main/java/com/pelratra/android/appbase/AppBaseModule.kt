package com.pelratra.android.appbase

/**
 * Koin module class of the app base part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class AppBaseModule
