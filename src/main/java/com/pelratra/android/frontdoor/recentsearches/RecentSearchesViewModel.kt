/*
 * Feeds the front door's recent-searches unit. update() loads the history off the main thread and
 * turns each search into a list item. The item list and the vertical set by onVerticalSelected
 * both feed a mediator, which keeps only that vertical's items, up to a fixed count. A click runs
 * the tracking calls and posts a typed search request on one of three commands for the screen to
 * act on. The unit also presents itself as a pager entry that matches any recent-searches unit.
 */
package com.pelratra.android.frontdoor.recentsearches

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import com.pelratra.android.BR
import com.pelratra.android.R
import com.pelratra.android.account.history.model.AccountHistoryCarSearch
import com.pelratra.android.account.history.model.AccountHistoryFlightSearch
import com.pelratra.android.account.history.model.AccountHistoryHotelSearch
import com.pelratra.android.account.history.model.AccountHistorySearchBase
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.ui.tooling.widget.recyclerview.SpacingItemDecoration
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.viewmodel.CommandLiveData
import com.pelratra.android.dynamicunits.viewmodels.OnboardingPagerAdapter
import com.pelratra.android.frontdoor.FrontDoorTracker
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import com.pelratra.android.search.flight.data.model.StreamingFlightSearchRequest
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import io.reactivex.rxjava3.disposables.Disposable
import schedulers.SchedulersProvider
import clientunits.ClientUnit as ClientFeature
import unitdata.CarInlineAdMapper
import recentsearchitems.RecentSearchItem
import recentsearchitems.RecentSearchItemFactory
import griddecoration.GridItemDecoration
import tracking.RecentSearchesTracker

class RecentSearchesViewModel(
    application: Application,
    private val repository: RecentSearchesRepository,
    private val schedulers: SchedulersProvider,
    private val recentSearchesTracker: RecentSearchesTracker,
    private val vestigoCheddarFrontDoorTracker: FrontDoorTracker,
) : BaseViewModel(application), OnboardingPagerAdapter {

    /**
     * The unit names that isItemTheSame accepts as the same entry: all four recent-searches units.
     */
    private val eligibleUnitId = listOf(
        ClientFeature.RECENT_SEARCHES_FLIGHTS,
        ClientFeature.RECENT_SEARCHES_HOTELS,
        ClientFeature.RECENT_SEARCHES_CARS,
        ClientFeature.RECENT_SEARCHES_PACKAGES,
    ).map { it.name }.toSet()

    /**
     * Both constants are 2, so the result count is 2 whichever branch the portrait_only flag
     * picks.
     */
    private val numResults: Int
        get() = if (context.resources.getBoolean(R.bool.portrait_only)) NUM_RESULTS_PHONE else NUM_RESULTS_TABLET
    private val listItemPadding: Int
        get() = context.resources.getDimensionPixelSize(R.dimen.gap_zero)

    /**
     * Needs a vertical set through onVerticalSelected; the !! throws while currentVertical is
     * still null. The steps run in this order: divergence logging, front door click tracking with
     * the item's position in the full history, then the per-type tracker and request command. A
     * search of any other type posts no request.
     */
    private val itemClickListener: (AccountHistorySearchBase, Int) -> Unit = { item: AccountHistorySearchBase, itemPosition: Int ->
        val vertical = currentVertical.value!!

        logInCaseOfDivergence(item, vertical)

        currentVertical.value?.let {
            val verticalTrackingName = it.trackingName
            val searchId = item.searchId
            vestigoCheddarFrontDoorTracker.trackRecentSearchClickAction(
                verticalTrackingName,
                itemPosition,
                searchId
            )
        }

        when (item) {
            is AccountHistoryFlightSearch -> {
                recentSearchesTracker.onRecentFlightSearchClicked()
                // postValue delivers on the main thread later, so the command fires after this
                // listener returns.
                recentFlightSearchItemClickedCommand.postValue(item.buildFlightSearchRequest())
            }

            is AccountHistoryHotelSearch -> {
                recentSearchesTracker.onRecentHotelSearchClicked()
                recentHotelSearchItemClickedCommand.postValue(item.buildStaysSearchRequest(null))
            }

            is AccountHistoryCarSearch -> {
                recentSearchesTracker.onRecentCarSearchClicked()
                recentCarSearchItemClickedCommand.postValue(item.buildCarSearchRequest())
            }
        }
    }

    /**
     * The full mapped history for every vertical; the mediator filters it.
     */
    private val items: MutableLiveData<List<RecentSearchItem>> = MutableLiveData(emptyList())
    private val currentVertical: MutableLiveData<FrontDoorVertical?> = MutableLiveData(null)
    private var historyDisposable: Disposable? = null

    /**
     * Recomputed when either source changes. At the start, items is empty and the vertical is
     * null, so the result is an empty list.
     */
    val currentVerticalItems: MediatorLiveData<List<AdapterItem>> =
        MediatorLiveData<List<AdapterItem>>().apply {
            addSource(items) { newItems ->
                updateCurrentVerticalItems(newItems, currentVertical.value)
            }
            addSource(currentVertical) { newVertical ->
                updateCurrentVerticalItems(items.value, newVertical)
            }
        }
    val listDecorations: MutableLiveData<List<ItemDecoration>> =
        MutableLiveData(setupListDecorations())
    val recentFlightSearchItemClickedCommand = CommandLiveData<StreamingFlightSearchRequest>()
    val recentHotelSearchItemClickedCommand = CommandLiveData<StaysSearchRequest>()
    val recentCarSearchItemClickedCommand = CommandLiveData<StreamingCarSearchRequest>()
    val recentSearchSeeAllCommand = CommandLiveData<Unit>()
    /**
     * True only when the selected vertical has at least one item; the See all button follows the
     * same flag.
     */
    val viewModelVisibility: LiveData<Boolean> = currentVerticalItems.map { !it.isNullOrEmpty() }
    val seeAllVisibility: LiveData<Boolean> = viewModelVisibility.map { it }

    /**
     * Logs when a clicked search belongs to a different vertical than the one selected, for
     * example a hotel search clicked while FLIGHTS is selected. At most one branch matches.
     */
    private fun logInCaseOfDivergence(
        item: AccountHistorySearchBase,
        selectedVertical: FrontDoorVertical
    ) {
        when {
            item is AccountHistoryFlightSearch && selectedVertical != FrontDoorVertical.FLIGHTS -> {
                recentSearchesTracker.onRecentFlightSearchInteractionDivergence(
                    selectedVertical.trackingName
                )
            }

            item is AccountHistoryHotelSearch && selectedVertical != FrontDoorVertical.HOTELS -> {
                recentSearchesTracker.onRecentHotelSearchInteractionDivergence(
                    selectedVertical.trackingName
                )
            }

            item is AccountHistoryCarSearch && selectedVertical != FrontDoorVertical.CARS -> {
                recentSearchesTracker.onRecentCarSearchInteractionDivergence(selectedVertical.trackingName)
            }
        }
    }

    override val bindingGenerator: AdapterItem.BindingGenerator
        get() = AdapterItem.BindingGenerator(
            R.layout.front_door_recent_searches,
            BR.viewModel
        )

    /**
     * Adds one spacing decoration: gap_zero on the left and gap_base on top.
     */
    private fun setupListDecorations(): List<ItemDecoration> {
        val decorations = mutableListOf<ItemDecoration>()
        decorations.add(
            SpacingItemDecoration(
                left = listItemPadding,
                top = context.resources.getDimensionPixelSize(R.dimen.gap_base)
            )
        )
        return decorations
    }

    fun onSeeAllClicked() {
        recentSearchSeeAllCommand.call()
    }

    private fun updateCurrentVerticalItems(
        items: List<RecentSearchItem>?,
        currentVertical: FrontDoorVertical?,
    ) {
        // For example, with items [flight, hotel, flight, flight], FLIGHTS selected and a limit of
        // 2, the first two flight items remain. A null list or no match gives an empty list.
        currentVerticalItems.value = items
            ?.filter {
                it.vertical == currentVertical
            }
            ?.take(numResults)
            ?: emptyList()
    }

    /**
     * The column count comes from the same resource as the span count in gridDecoration, so the
     * two stay in step.
     */
    fun layoutManager(): GridLayoutManager {
        return GridLayoutManager(
            context,
            context.resources.getInteger(
                R.integer.cheddar_recent_searches_column_count
            )
        )
    }

    /**
     * Horizontal spacing is the carousel gap and vertical spacing is none. The span count must
     * equal the grid's column count.
     */
    fun gridDecoration(): List<GridItemDecoration> {
        return listOf(
            GridItemDecoration(
                verticalSpace = 0,
                horizontalSpace = context.resources.getDimensionPixelSize(
                    R.dimen.cheddar_carousel_item_gap
                ),
                spanCount = context.resources.getInteger(
                    R.integer.cheddar_recent_searches_column_count
                )
            )
        )
    }

    /**
     * Does nothing offline, so the items already loaded stay in place.
     */
    fun update() {
        if (isDeviceOnline()) {
            // Drops any load still running, so only the latest result writes to items.
            historyDisposable?.dispose()
            // Each index is the search's position in the whole history, before any vertical
            // filtering. That index is what the click tracking reports.
            historyDisposable = repository.getSearchHistory(AGE_LIMIT_FOR_SEARCHES)
                .map { allRecentSearches ->
                    allRecentSearches.mapIndexed { index, recentSearch ->
                        RecentSearchItemFactory.toRecentSearchItem(
                            accountHistoryBase = recentSearch,
                            context = getApplication<Application>(),
                            onClickListener = itemClickListener,
                            itemPosition = index
                        )
                    }
                }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe(
                    { items.value = it },
                    RxUtils.rx3LogExceptions {
                        // On an error, the list is cleared and the unit hides.
                        items.value = emptyList()
                    }
                )
        }
    }

    fun onVerticalSelected(vertical: FrontDoorVertical) {
        // postValue lets callers on any thread set the vertical; the mediator filters again once
        // the value arrives.
        currentVertical.postValue(vertical)
    }

    /**
     * The pager data always comes from the flights recent-searches unit.
     */
    override val data = CarInlineAdMapper.fromClientFeature(ClientFeature.RECENT_SEARCHES_FLIGHTS)

    /**
     * True for any pager entry whose unitId is one of the four recent-searches units, whatever the
     * vertical.
     */
    override fun isItemTheSame(other: Any): Boolean =
        other is OnboardingPagerAdapter && eligibleUnitId.contains(other.data.unitId)

    /**
     * Content counts as the same exactly when the item does.
     */
    override fun isContentTheSame(other: Any): Boolean = isItemTheSame(other)

    companion object {

        private const val NUM_RESULTS_TABLET = 2
        private const val NUM_RESULTS_PHONE = 2
        // Passed to the repository as the maximum age, in days, of the searches loaded.
        private const val AGE_LIMIT_FOR_SEARCHES = 30
    }
}
