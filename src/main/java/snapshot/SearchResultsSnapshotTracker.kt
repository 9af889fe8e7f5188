/*
 * Turns the visible part of a results list into a view event. It reads the first and last visible
 * positions, keeps the rows that are SearchResultItem and convert without throwing, and sends
 * their result ids with the search id and first position. The last list sent is kept, so a scroll
 * that shows the same results again sends nothing.
 */
package snapshot

import androidx.recyclerview.widget.LinearLayoutManager
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.ItemAdapter
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.VestigoValuesPayload
import searchresults.SearchResultItem
import settings.ApplicationSettings
import vestigo.VestigoTracker
import java.time.ZonedDateTime

/**
 * Tracks which results the user sees: the results rows between the first and last visible
 * position of the list, sent once per distinct set as a Vestigo "results_snapshot" view event.
 */
class SearchResultsSnapshotTracker(
    private val vestigoTracker: VestigoTracker,
    private val applicationSettings: ApplicationSettings,
) {
    /**
     * Compared by value with each new list: SearchResult is a data class, so equal ids, providers,
     * prices, bookings and payment types count as the same snapshot.
     */
    private var lastSnapshot: List<SearchResult>? = null

    fun trackResultsSnapshot(
        adapter: ItemAdapter<*>?,
        layoutManager: LinearLayoutManager?,
        searchState: SnapshotSearchState,
        searchType: SearchResultsSnapshotType,
        toResultFun: (SearchResultItem) -> SearchResult,
    ) {
        // Without an adapter or layout manager there is nothing to read, so nothing is sent.
        adapter ?: return
        layoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // Both positions are -1 when no item is laid out, which this check rejects.
        if (first < 0 || last < first) return
        // Rows of other types drop out, and a row whose conversion throws is skipped rather than
        // ending the snapshot; for example, visible positions 3..7 with one other row give at most
        // four results.
        val results = (first..last).mapNotNull { adapter.getItemAt(it) as? SearchResultItem }
            .mapNotNull { runCatching { toResultFun(it) }.getOrNull() }
        // An empty list sends nothing and leaves lastSnapshot as it was.
        if (results.isEmpty() || results == lastSnapshot) return
        // Set before sending, so the same list is not sent again.
        lastSnapshot = results
        vestigoTracker.trackEvent(
            VestigoEvent(
                type = VestigoEventType.VIEW,
                name = "results_snapshot",
                eventPayload = VestigoValuesPayload(
                    mapOf("searchId" to searchState.searchId, "results" to results.map { it.resultId }, "firstPosition" to first)
                ),
                eventContext = VestigoEventContext(
                    VestigoEventReference(searchType.verticalName, "results"), applicationSettings.domain, vestigoTracker.createContextClient()
                ),
                timestamp = ZonedDateTime.now(),
            )
        )
    }
}
