package calendar

/**
 * Koin module class of the calendar part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class CalendarModule
