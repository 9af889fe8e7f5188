package vestigo

/**
 * Tracks a car search form left ([isSubmitted] true when a search was started) with the form as it
 * was when opened and as it is now.
 */
interface VestigoSearchFormTracker {
    fun trackCarSearchFormEvent(isSubmitted: Boolean, originalFormData: VestigoCarSearchFormData, newFormData: VestigoCarSearchFormData)
}
