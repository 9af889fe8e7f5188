package com.pelratra.android.serverselection

/**
 * Koin module class of the server selection part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class ServerSelectionModule
