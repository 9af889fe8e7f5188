/*
 * Shows the car search results list inside the results activity and drives its list, filter and
 * map toggles, saved-items button, sort bar, empty state and loading shimmer from the
 * activity-scoped CarSearchResultViewModel. onCreateView only looks up the views. onViewCreated
 * builds the adapter from the injected item factory, attaches listeners and subscribes to the view
 * model's result list and search state. Search lifecycle callbacks then update the pull-to-refresh
 * layout, filters card, empty view, sort bar and shimmer from viewModel.currentSearchState. The
 * adapter is lateinit and is created only in onViewCreated, so any callback that touches it before
 * then throws UninitializedPropertyAccessException.
 */
package com.pelratra.android.streamingsearch.results.list.car

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.search.status.SearchStatus
import com.pelratra.android.R
import com.pelratra.android.appbase.databinding.EmptyExplanationBinding
import com.pelratra.android.appbase.ui.component.EmptyExplanationLayout
import com.pelratra.android.appbase.ui.component.EmptyExplanationModel
import com.pelratra.android.common.view.tab.BaseFragment
import com.pelratra.android.core.toolkit.lifecycle.launchWhenStarted
import com.pelratra.android.core.ui.tooling.widget.recyclerview.BindableViewHolder
import com.pelratra.android.core.ui.tooling.widget.recyclerview.DefaultItemListAdapter
import com.pelratra.android.core.ui.tooling.widget.recyclerview.ItemListAdapter
import com.pelratra.android.core.util.castContextTo
import com.pelratra.android.streamingsearch.filterreapply.ReapplyFiltersController
import com.pelratra.android.streamingsearch.results.PhoenixItemDecoration
import com.pelratra.android.streamingsearch.results.list.SearchFormHost
import com.pelratra.android.streamingsearch.results.list.car.sort.CarSortSelectionView
import com.pelratra.android.streamingsearch.results.list.car.v2.CarResultItem
import com.pelratra.android.streamingsearch.results.list.common.SearchLoadingIndicator
import com.pelratra.android.streamingsearch.results.list.common.SearchLoadingIndicator.LoadingIndicatorAction
import com.pelratra.android.streamingsearch.results.list.common.SearchResultsListener
import com.pelratra.android.streamingsearch.results.list.common.SearchResultsUiHelper
import com.pelratra.android.streamingsearch.service.SearchFatalError
import com.pelratra.android.tracking.streamingsearch.SearchTrackingEvents
import searchresults.SearchResultItem
import carsort.CarSortSelectionViewModel
import maps.MapAvailability
import actions.bindTo
import kotlinx.coroutines.flow.collectLatest
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

class CarSearchResultsFragment : BaseFragment(),
        CarSearchResultsCallback, SearchResultsListener {

    /**
     * View references are set in onCreateView and read only through safe calls, so calls made
     * before the view exists, or for a view the layout lacks, do nothing.
     */
    private var emptyView: EmptyExplanationLayout? = null
    private var emptyViewBinding: EmptyExplanationBinding? = null
    private var filtersLayout: View? = null
    private var toggleMap: View? = null
    private var toggleMapDivider: View? = null
    private var filters: View? = null
    private var savedEventsButton: View? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var searchLoadingIndicator: SearchLoadingIndicator? = null
    private var shimmerLoading: View? = null
    private var sortBar: CarSortSelectionView? = null
    private lateinit var listAdapter: ItemListAdapter<SearchResultItem>

    // Owned by the hosting activity, so it is shared with the other result screens
    internal val viewModel: CarSearchResultViewModel by viewModel(ownerProducer = { requireActivity() })

    private val storeToReapplyController: ReapplyFiltersController by inject()
    private val delegateProvider: CarSearchResultsItemFactory by inject()
    /**
     * Each read asks Koin again, passing the current search state, so updateSortBar binds whatever
     * Koin resolves for the state at that moment.
     */
    private val carSortSelectionViewModel: CarSortSelectionViewModel
        get() {
            return KoinJavaComponent.get(CarSortSelectionViewModel::class.java, null) {
                parametersOf(viewModel.currentSearchState)
            }
        }

    /**
     * Null while the fragment is detached, so callers skip their activity work in that case.
     */
    private val searchResultsActivity: CarSearchResultsActivity?
        get() = activity?.castContextTo(CarSearchResultsActivity::class.java)

    override val filterCardOffset: Int
        get() = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.streamingsearch_results_phoenix_cars_listfragment, container, false)

        emptyView = view.findViewById(R.id.emptyView)
        emptyViewBinding = EmptyExplanationBinding.bind(view.findViewById(R.id.emptyViewV2))
        filtersLayout = view.findViewById(R.id.filtersLayout)
        toggleMap = view.findViewById(R.id.toggleMap)
        toggleMapDivider = view.findViewById(R.id.toggleMapDivider)
        filters = view.findViewById(R.id.filters)
        savedEventsButton = view.findViewById(R.id.savedItems)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        recyclerView = view.findViewById(R.id.list)
        searchLoadingIndicator = view.findViewById(R.id.progressIndicatorNew)
        shimmerLoading = view.findViewById(R.id.shimmerLoading)
        sortBar = view.findViewById(R.id.carSortSelection)

        return view
    }

    /**
     * Rebinds every row from its model; resultPosition is not used.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onSaveResultCancelled(resultPosition: Int) {
        listAdapter.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onSaveResultError() {
        listAdapter.notifyDataSetChanged()
    }

    /**
     * Only an UNEXPECTED fatal error disables and hides the refresh layout; other failures and a
     * null state leave it as it was.
     */
    override fun onSearchFailed() {
        refreshLayout?.isRefreshing = false
        hideEmptyView()

        val searchState = viewModel.currentSearchState

        if (searchState != null && searchState.fatal == SearchFatalError.UNEXPECTED) {
            refreshLayout?.setEnabled(false)
            refreshLayout?.visibility = View.GONE
        }

        SearchResultsUiHelper.updateFiltersCardVisibility(filtersLayout, searchState)
    }

    /**
     * The refresh layout is disabled first, but updateEmptyViewRefreshLayoutUi re-enables it
     * whenever the state is non-null and not empty, so it stays disabled only for a null or empty
     * completed search.
     */
    override fun onSearchStateBroadcast() {
        refreshLayout?.isRefreshing = false
        refreshLayout?.isEnabled = false

        SearchResultsUiHelper.updateFiltersCardVisibility(filtersLayout, viewModel.currentSearchState)
        SearchResultsUiHelper.updateFiltersUi(filters, viewModel.activeFiltersCount)

        viewModel.triggerListUpdate()
        updateEmptyViewRefreshLayoutUi()
        updateSortBar()
        updateShimmerLoading()
        // The safe cast passes null when the layout manager is not a LinearLayoutManager.
        viewModel.trackResultSnapshot(
                listAdapter,
                recyclerView?.layoutManager as? LinearLayoutManager
        )
    }

    override fun onSearchUpdateStarted() {
        refreshLayout?.isEnabled = true
    }

    /**
     * The view holder is null for rows that are not laid out, such as rows scrolled off screen,
     * and then no badge is set; only CarResultItem models get the badge.
     */
    override fun onTripToSaveResultSelected(resultPosition: Int) {
        val findViewHolderForAdapterPosition = recyclerView?.findViewHolderForAdapterPosition(resultPosition)

        if (findViewHolderForAdapterPosition is BindableViewHolder<*>) {
            val model = findViewHolderForAdapterPosition.model

            if (model is CarResultItem) {
                model.setSaveBadgeStatus(true)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onUnsaveResultError() {
        listAdapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.initialize()
        // The view model is initialized before the adapter is built, and the adapter must exist
        // before the observers below, because updateItems uses it. The hard cast throws if the
        // host is not a CarSearchResultsActivity.
        listAdapter = DefaultItemListAdapter(delegateProvider.get(requireActivity() as CarSearchResultsActivity, viewModel))

        toggleMap?.setOnClickListener { viewModel.toggleMap() }
        filters?.setOnClickListener { viewModel.openFilters() }
        refreshLayout?.setOnRefreshListener { viewModel.onRefresh() }
        refreshLayout?.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.brand_primary))

        recyclerView?.apply {
            adapter = listAdapter
            addItemDecoration(PhoenixItemDecoration(requireActivity()))
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // A snapshot is tracked only once scrolling settles, not on every intermediate
                    // scroll state.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        viewModel.trackResultSnapshot(listAdapter, recyclerView.layoutManager as LinearLayoutManager)
                    }
                }
            })
        }

        viewModel.action.bindTo(this)
        // A null list from the LiveData would throw here because of the non-null assertion.
        viewModel.searchResultList.observe(viewLifecycleOwner) { items: List<SearchResultItem>? -> updateItems(items!!) }
        // The emitted state value is not used; onNewState is called on each emission and the view
        // model works from its own state.
        launchWhenStarted { viewModel.searchState.collectLatest { viewModel.onNewState() } }
        // Pushes the current list and sort bar once without waiting for the next state broadcast.
        viewModel.triggerListUpdate()
        updateSortBar()

        searchResultsActivity?.let { act ->
            if (viewModel.isNotFatalOrPollError) {
                updateEmptyViewRefreshLayoutUi()
            }

            act.onContentFragmentChanged()
            act.setToolbarVisibility(View.VISIBLE)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun refreshAdapter() {
        listAdapter.notifyDataSetChanged()
    }

    /**
     * Refreshes the map toggle, with both extra flags fixed to false, and the active filter count.
     * It may also slide the filters card into place.
     */
    override fun refreshFiltersFab(offset: Int) {
        SearchResultsUiHelper.updateToggleMapUi(
                toggleMap,
                toggleMapDivider,
                isGoogleMapsReady(),
                isGoogleMapsRecoverable(),
                false,
                false,
                viewModel.isRoundTrip,
                MapAvailability(requireContext())
        )

        SearchResultsUiHelper.updateFiltersUi(filters, viewModel.activeFiltersCount)

        searchResultsActivity?.let { resultsActivity ->
            if (viewModel.isSearchSuccessful && !resultsActivity.isReappliedFiltersTooltipRequested) {
                resultsActivity.isReappliedFiltersTooltipRequested = true
                storeToReapplyController.showReappliedFiltersPopupIfNeeded(resultsActivity, filters, viewModel.filterData)
            }
        }

        // The offset is a starting translation in pixels. For example, an offset of 120 slides
        // filtersLayout from 120 to 0 over 300 ms; an offset of 0 skips the animation.
        if (offset != 0) {
            val animator = ObjectAnimator.ofFloat(filtersLayout, View.TRANSLATION_Y, offset.toFloat(), 0f)
            animator.duration = FILTER_LAYOUT_ANIMATION_DURATION
            animator.start()
        }
    }

    override fun setFiltersFabVisible(visible: Boolean) {
        filtersLayout?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setupSavedEventsButton(isSaveToTripsEnabled: Boolean) {
        // Without a saved-items button the divider is not touched either.
        savedEventsButton ?: return
        if (!isSaveToTripsEnabled) {
            savedEventsButton?.visibility = View.GONE
            findViewById<View>(R.id.toggleSavedDivider)?.visibility = View.GONE
        } else {
            savedEventsButton?.visibility = View.VISIBLE
            findViewById<View>(R.id.toggleSavedDivider)?.visibility = View.VISIBLE
            // The click listener is attached only when the feature is enabled; hiding the button
            // does not remove an earlier listener.
            savedEventsButton?.setOnClickListener { searchResultsActivity?.openSavedEventsDrawer() }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(list: List<SearchResultItem>) {
        // Items are set and the first result is tracked before any scroll. When filters have
        // changed, the list jumps to the top before the full rebind below.
        listAdapter.setItems(list)
        viewModel.trackFirstResult(list)
        if (viewModel.hasChangedFilters()) {
            recyclerView?.scrollToPosition(0)
        }
        listAdapter.notifyDataSetChanged()
    }

    override fun updateSaveEventsCount(numSavedEvents: Int) {
        savedEventsButton?.let {
            val isSaveToTripsEnabled = searchResultsActivity?.isSaveToTripsEnabled ?: false
            // The button shows only when the feature is on and at least one event is saved. For
            // example, a count of 0 hides it even when the feature is enabled.
            setupSavedEventsButton(isSaveToTripsEnabled && numSavedEvents > 0)

            val savedEventsCount = it.findViewById<TextView>(R.id.savedEventsCount)
            val savedEventsIcon = it.findViewById<View>(R.id.savedEventsIcon)

            // A count of 3 shows "3" in place of the icon; a count of 0 shows the icon, though the
            // button itself is hidden.
            if (numSavedEvents > 0) {
                savedEventsCount?.visibility = View.VISIBLE
                savedEventsIcon?.visibility = View.GONE
                savedEventsCount?.text = numSavedEvents.toString()
            } else {
                savedEventsCount?.visibility = View.GONE
                savedEventsIcon?.visibility = View.VISIBLE
            }
        }
    }

    override fun updateSearchProgressIndicator(action: LoadingIndicatorAction) {
        when (action) {
            LoadingIndicatorAction.START -> searchLoadingIndicator?.start()
            LoadingIndicatorAction.END -> searchLoadingIndicator?.end()
            LoadingIndicatorAction.HIDE -> searchLoadingIndicator?.hide()
        }
    }

    private fun hideEmptyView() {
        emptyView?.visibility = View.GONE
        emptyViewBinding?.root?.visibility = View.GONE
    }

    /**
     * The button opens the search form when the host implements SearchFormHost and otherwise
     * finishes the activity. The tracking event fires on every click, even when the fragment is
     * detached.
     */
    private fun showEmptyView() {
        val onErrorButtonClickListener = View.OnClickListener {
            val activity = activity
            if (activity is SearchFormHost) {
                (activity as SearchFormHost).goToSearchForm(false)
            } else if (activity != null) {
                activity.finish()
            }
            SearchTrackingEvents.onChangeSearchClick()
        }

        val title = getString(R.string.EMPTY_EXPLANATION_V2_SEARCH_TITLE)
        val subtitle = getString(R.string.EMPTY_EXPLANATION_V2_SEARCH_SUBTITLE)
        val button = getString(R.string.EMPTY_EXPLANATION_V2_SEARCH_BUTTON_TITLE) to onErrorButtonClickListener
        // The first argument is null, so the empty explanation gets no value in that slot.
        val model = EmptyExplanationModel(
                null,
                title,
                subtitle,
                button
        )

        emptyViewBinding?.model = model
        emptyViewBinding?.root?.visibility = View.VISIBLE
    }

    /**
     * Both views are hidden first, so a null state leaves both hidden. For example,
     * rawResultsCount 0 with a complete search shows the empty view and tracks no-results, while 0
     * results on an incomplete search shows the refresh layout.
     */
    private fun updateEmptyViewRefreshLayoutUi() {
        hideEmptyView()
        refreshLayout?.visibility = View.GONE

        val searchState = viewModel.currentSearchState ?: return
        val isEmptyState = searchState.rawResultsCount == 0 && searchState.isSearchComplete

        if (isEmptyState) {
            showEmptyView()
            SearchTrackingEvents.onNoResults()
        } else {
            refreshLayout?.isEnabled = true
            refreshLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * The shimmer hides once the first phase completes, on error, or when any filtered results
     * exist, and it shows on SEARCH_STARTING. Other states leave its visibility unchanged.
     * SEARCH_STARTING with results present hides it and then shows it again, so it ends up
     * visible.
     */
    private fun updateShimmerLoading() {
        val searchState = viewModel.currentSearchState ?: return

        if (searchState.getUiState() == SearchStatus.FIRST_PHASE_COMPLETE
            || searchState.getUiState() == SearchStatus.ERROR
            || searchState.getFilteredSortedResultsCount(searchState.sortOrDefault) > 0
        ) {
            shimmerLoading?.visibility = View.GONE
        }

        if (searchState.getUiState() == SearchStatus.SEARCH_STARTING) {
            shimmerLoading?.visibility = View.VISIBLE
        }
    }

    private fun updateSortBar() {
        // Rebinds the sort bar to a freshly resolved view model on each call, passing this
        // fragment.
        sortBar?.setViewModel(carSortSelectionViewModel, this)
    }

    companion object {
        /**
         * Duration in milliseconds for the filters card slide in refreshFiltersFab.
         */
        const val FILTER_LAYOUT_ANIMATION_DURATION = 300L
    }
}
