package formatting

/**
 * Koin module class of the formatting part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class FormattingModule
