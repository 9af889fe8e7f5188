/*
 * Callbacks for a hidden-results banner being shown or clicked on a given screen.
 */
package app.analytics.events

import com.pelratra.android.core.vestigo.service.VestigoActivityInfo

interface HiddenResultsTracker {
    fun trackHiddenResultsBannerImpression(vestigoActivityInfo: VestigoActivityInfo)
    fun trackHiddenResultsBannerClick(vestigoActivityInfo: VestigoActivityInfo)
}
