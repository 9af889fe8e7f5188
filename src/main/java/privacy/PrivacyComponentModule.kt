package privacy

/**
 * Koin module class of the privacy component part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class PrivacyComponentModule
