package localization

/**
 * Koin module class of the localization component part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class LocalizationComponentModule
