package places

/**
 * Koin module class of the places part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class PlacesModule
