/*
 * Builds a new CarSearchSession from each poll state, starting from filter data freshly mapped
 * from the state's response. When the previous session is a safe poll of the same search, its
 * filter state is merged into the new data first. A currency mismatch between the response and the
 * selected currency is logged. After that, any explicit pre-filter selections and then the stored
 * selections are applied. The returned session holds the given state and the same filter data
 * object that the merge and both apply calls were given.
 */
package search.cars.results

import app.search.status.CarSearchSession
import com.pelratra.android.core.util.Logger
import com.pelratra.android.core.util.errorWithExtras
import com.pelratra.android.preferences.currency.CurrencyRepository
import com.pelratra.android.search.cars.data.iris.CarSessionBuilder
import com.pelratra.android.search.cars.data.iris.IrisCarPollResponse
import com.pelratra.android.search.cars.data.iris.IrisPollState
import com.pelratra.android.search.cars.data.iris.IrisPollState.SafePollState
import com.pelratra.android.search.cars.filter.CarFilterData
import com.pelratra.android.search.cars.filter.CarsFilterSelections
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.filterreapply.ReapplyFiltersController

internal class IrisCarSessionBuilder(
    private val irisCarFilterMapper: IrisCarFilterMapper,
    private val storeToReapplyController: ReapplyFiltersController,
    private val currencyRepository: CurrencyRepository,
) : CarSessionBuilder {
    override fun build(
        currentSession: CarSearchSession?,
        state: IrisPollState,
        preFiltering: CarsFilterSelections?,
        request: StreamingCarSearchRequest,
    ): CarSearchSession {
        val lastPollResponse = state.response
        // May be null; then merging and pre-filtering are skipped, while
        // applyStoredFilterSelectionsIfPossible still receives the null.
        val newFilterData = irisCarFilterMapper.mapIrisToV8(lastPollResponse)
        mergeFilterData(currentSession, newFilterData, state)

        if (lastPollResponse != null) {
            checkCurrency(lastPollResponse)
        }

        // Explicit pre-filter selections are applied before the stored ones, with false as the
        // third argument, and only when both the selections and the filter data exist.
        if (preFiltering != null) {
            newFilterData?.let { filterData ->
                storeToReapplyController.applyFilterSelections(preFiltering, filterData, false)
            }
        }
        // Runs on every build, passing the request and whether the poll state succeeded, so the
        // controller decides from these whether stored selections apply.
        storeToReapplyController.applyStoredFilterSelectionsIfPossible(request, state.isSuccess, newFilterData)

        return CarSearchSession(
            state = state,
            filterData = newFilterData,
        )
    }

    /**
     * Whether the current session and [otherState] are both safe poll states
     * belonging to the same searchId.
     * Filter state is only carried over when this is the case.
     */
    private fun isSameSessionTo(currentSession: CarSearchSession, otherState: IrisPollState): Boolean {
        // Both states must be SafePollState; an unsafe state on either side, or a different
        // searchId, means filters start fresh from the new response.
        return currentSession.state is SafePollState &&
            otherState is SafePollState &&
            currentSession.searchId == otherState.pollResponse.searchId
    }

    /**
     * Responsible to merging the [CarFilterData] object between the current session to the target session.
     * see [isSameSessionTo] for more information.
     */
    private fun mergeFilterData(
        currentSession: CarSearchSession?,
        newFilterData: CarFilterData?,
        state: IrisPollState,
    ) {
        // All four conditions must hold: a prior session, the same safe search, and filter data on
        // both sides; otherwise the freshly mapped data is kept as mapped.
        val currentFilterData = currentSession?.filterData
        if (currentSession != null &&
            isSameSessionTo(currentSession, state) &&
            currentFilterData != null &&
            newFilterData != null
        ) {
            // The change source is copied only when mergeFrom returns true, so a merge that
            // returns false leaves the new data's own lastChangeSource.
            if (newFilterData.mergeFrom(currentFilterData)) {
                newFilterData.lastChangeSource = currentFilterData.lastChangeSource
            }
        }
    }

    private fun checkCurrency(lastPollResponse: IrisCarPollResponse) {
        val responseCurrency = lastPollResponse.displayCurrencyCode
        val sessionCurrency = currencyRepository.selectedCurrencyCode
        // Only logs: a null response currency never triggers it, and a mismatch still lets the
        // session be built as normal.
        if (responseCurrency != null && responseCurrency != sessionCurrency) {
            Logger.errorWithExtras("IrisCars", "The currency from the response doesn't match session's currency") {
                addExtra("searchId", lastPollResponse.searchId)
                addExtra("sessionCurrency", sessionCurrency)
                addExtra("responseCurrency", responseCurrency)
            }
        }
    }
}
