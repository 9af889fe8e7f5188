package deals

/**
 * Koin module class of the deals part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class DealsModule
