package loyalty

/**
 * Koin module class of the loyalty part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class LoyaltyModule
