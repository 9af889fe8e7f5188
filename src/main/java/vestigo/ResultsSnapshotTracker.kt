/*
 * Builds one Vestigo VIEW event named results_snapshot from what a results page shows and hands it
 * to VestigoTracker. The event's reference pairs the category's tracking name with the page, and
 * its context adds the settings' domain and the tracker's client description.
 */
package vestigo

import com.pelratra.android.common.data.tracking.TrackingCategory
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.VestigoValuesPayload
import settings.ApplicationSettings
import java.time.ZonedDateTime

/**
 * Tracks what a results page (a list or a result's details) shows as a Vestigo "results_snapshot"
 * view event of its vertical's page.
 */
class ResultsSnapshotTracker(
    private val vestigoTracker: VestigoTracker,
    private val applicationSettings: ApplicationSettings,
) {
    /**
     * Every call sends one new event and nothing is kept between calls, so calling it again for
     * the same page records a second snapshot.
     */
    fun trackResultsSnapshot(
        results: List<String>,
        ads: List<String>,
        availableFilters: List<String>,
        sort: String?,
        filtersApplied: List<String>,
        page: String,
        category: TrackingCategory,
        pageOptionsUnrolled: Int,
        pageView: String?,
    ) {
        // A null sort or pageView stays in the payload map as a null entry. The timestamp is the
        // call time in the device's default zone.
        vestigoTracker.trackEvent(
            VestigoEvent(
                type = VestigoEventType.VIEW,
                name = "results_snapshot",
                eventPayload = VestigoValuesPayload(
                    mapOf(
                        "results" to results, "ads" to ads, "availableFilters" to availableFilters, "sort" to sort,
                        "filtersApplied" to filtersApplied, "pageOptionsUnrolled" to pageOptionsUnrolled, "pageView" to pageView,
                    )
                ),
                eventContext = VestigoEventContext(
                    VestigoEventReference(category.trackingName, page), applicationSettings.domain, vestigoTracker.createContextClient()
                ),
                timestamp = ZonedDateTime.now(),
            )
        )
    }
}
