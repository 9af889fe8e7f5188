package consent

/**
 * Koin module class of the consent part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class ConsentModule
