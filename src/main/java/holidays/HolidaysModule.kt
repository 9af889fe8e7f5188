package holidays

/**
 * Koin module class of the holidays part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class HolidaysModule
