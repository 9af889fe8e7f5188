package support

/**
 * Koin module class of the support part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class SupportModule
