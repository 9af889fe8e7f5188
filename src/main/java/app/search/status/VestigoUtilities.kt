/*
 * Groups an activity-info extractor and a hidden-results tracker into one value that callers pass
 * together.
 */
package app.search.status

import app.analytics.events.HiddenResultsTracker
import com.pelratra.android.core.vestigo.service.VestigoActivityInfoExtractor

data class VestigoUtilities(
    val vestigoActivityInfoExtractor: VestigoActivityInfoExtractor,
    val vestigoHiddenResultsBannerTracker: HiddenResultsTracker,
)
