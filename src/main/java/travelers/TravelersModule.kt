package travelers

/**
 * Koin module class of the travelers part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class TravelersModule
