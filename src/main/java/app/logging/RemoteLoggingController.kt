package app.logging

/**
 * Holds the context that remote error reports carry: the user, custom keys, the navigation trail,
 * feature overrides and the experiments the user is in.
 */
class RemoteLoggingController {

    private val lock = Any()

    private var userId: String? = null
    private val customKeys = mutableMapOf<String, String>()
    private val navigationTrail = ArrayDeque<String>()
    private var featureOverrides: Map<String, Any> = emptyMap()
    private var xps: List<String> = emptyList()

    fun setUserId(userId: String?) {
        synchronized(lock) {
            this.userId = userId
        }
    }

    /** A null value removes the key. */
    fun setCustomKey(key: String, value: String?) {
        synchronized(lock) {
            if (value == null) {
                customKeys.remove(key)
            } else {
                customKeys[key] = value
            }
        }
    }

    /** Keeps the latest [MAX_NAVIGATIONS] navigations, oldest first. */
    fun trackNavigation(navigation: String) {
        synchronized(lock) {
            navigationTrail.addLast(navigation)
            if (navigationTrail.size > MAX_NAVIGATIONS) {
                navigationTrail.removeFirst()
            }
        }
    }

    fun setFeatureOverrides(featureOverrides: Map<String, Any>) {
        synchronized(lock) {
            this.featureOverrides = featureOverrides.toMap()
        }
    }

    fun setXPs(keys: List<String>) {
        synchronized(lock) {
            xps = keys.toList()
        }
    }

    companion object {
        private const val MAX_NAVIGATIONS = 20
    }
}
