package app.di

// Koin module classes that AppModules lists from this package; their definitions are read
// through the module extensions in org.koin.ksp.generated.

class PushModule

class FrontDoorModule

class OnboardingModule
