package com.pelratra.android.preferences

/**
 * Koin module class of the preferences part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class PreferencesModule
