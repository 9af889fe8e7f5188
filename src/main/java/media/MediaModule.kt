package media

/**
 * Koin module class of the media part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class MediaModule
