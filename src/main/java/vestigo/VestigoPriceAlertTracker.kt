package vestigo

import com.pelratra.android.core.vestigo.service.VestigoActivityInfo

/**
 * Tracks a price alert switched on or off on the page [vestigoActivityInfo] describes.
 */
interface VestigoPriceAlertTracker {
    fun trackPriceAlertToggled(vestigoActivityInfo: VestigoActivityInfo, isOn: Boolean)
}
