package analytics

/**
 * Login events sent to Firebase Analytics.
 */
interface FirebaseAnalyticsLoginTracker {
    fun trackAccountCreated()
}
