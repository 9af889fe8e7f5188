/*
 * Lists the three targets an onboarding step can navigate to.
 */
package com.pelratra.android.onboarding

enum class OnboardingDestination {
    NEXT_SCREEN,
    LOGIN_SCREEN,
    REQUEST_PERMISSION
}
