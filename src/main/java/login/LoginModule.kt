package login

/**
 * Koin module class of the login part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class LoginModule
