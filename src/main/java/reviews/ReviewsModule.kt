package reviews

/**
 * Koin module class of the reviews part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class ReviewsModule
