package vestigo

import vestigobundle.VestigoSmartyBundle

/**
 * Tracks the first typing into a place search box (smarty).
 */
interface VestigoSmartyTracker {
    fun trackSmartyInputEvent(bundle: VestigoSmartyBundle)
}
