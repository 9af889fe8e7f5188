package appstart

/**
 * Koin module class of the app start part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class AppStartModule
