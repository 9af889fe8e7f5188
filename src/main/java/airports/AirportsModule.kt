package airports

/**
 * Koin module class of the airports part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class AirportsModule
