package screenshot

import com.pelratra.android.core.vestigo.service.VestigoActivityInfo

/**
 * Tracks a screenshot the user took of the page [VestigoActivityInfo] describes.
 */
interface VestigoScreenshotTracker {
    fun trackScreenshotTaken(vestigoActivityInfo: VestigoActivityInfo)
}
