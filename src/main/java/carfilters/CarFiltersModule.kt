package carfilters

/**
 * Koin module class of the car filters part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class CarFiltersModule
