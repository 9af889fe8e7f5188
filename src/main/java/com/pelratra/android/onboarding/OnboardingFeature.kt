package com.pelratra.android.onboarding

/** The onboarding's Koin module class: its definitions are read through getOnboardingModule (app/di). */
class OnboardingFeature
