package rentals

/**
 * Koin module class of the rentals part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class RentalsModule
