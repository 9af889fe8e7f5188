package airlines

/**
 * Koin module class of the airlines part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class AirlinesModule
