package tracking

import di.ServiceLocator

/**
 * Analytics event categories; each sends its events through the app's [TrackingManager].
 */
enum class TrackingEvent(private val category: String) {
    SIGN_IN("sign-in"),
    SAVE_FOR_LATER("save-for-later");

    @JvmOverloads
    fun trackEvent(action: String, label: String? = null) {
        ServiceLocator.get(TrackingManager::class.java).trackGAEvent(category, action, label)
    }
}
