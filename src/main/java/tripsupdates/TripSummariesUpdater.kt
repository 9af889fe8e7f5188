package tripsupdates

import io.reactivex.rxjava3.core.Completable

/**
 * Refreshes the stored trip summaries from the server.
 */
interface TripSummariesUpdater {

    fun updateTripsSummaries(): Completable
}
