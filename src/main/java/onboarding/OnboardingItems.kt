package onboarding

/**
 * What the trips list's onboarding shows: the inbox state of the user's trips preferences and
 * whether the user has no trips and no tracked flights yet.
 */
data class OnboardingItems(
    val hasInboxScrapers: Boolean,
    val isEmailSyncRejected: Boolean,
    val isEmailSyncSupported: Boolean,
    val hasNoTrips: Boolean,
)
