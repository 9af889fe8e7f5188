/*
 * Shows stay search results in a RecyclerView whose items, decorations and commands come from a
 * view model shared with the host activity, and reports impressions and snapshots back to it as
 * the list scrolls or changes. onCreateView inflates the binding, then onViewCreated wires the
 * views before the observers, so the adapter exists before any items arrive. When horizontal
 * filters are enabled, two Compose hosts draw the filter toolbar, the filter and sort bottom
 * sheets and the inline sort from the view model's state flows. The host activity drives the
 * progress indicator through SearchResultsListener.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.stays

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.common.view.BaseChromeTabsActivity
import com.pelratra.android.common.view.tab.BaseFragment
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.widget.recyclerview.DefaultItemListAdapter
import com.pelratra.android.core.ui.tooling.widget.recyclerview.ItemListAdapter
import com.pelratra.android.core.ui.tooling.widget.recyclerview.getItemAdapter
import com.pelratra.android.core.ui.tooling.widget.recyclerview.getLinearLayoutManager
import com.pelratra.android.core.ui.tooling.widget.recyclerview.setRecyclerViewDecorations
import com.pelratra.android.core.util.castContextTo
import com.pelratra.android.databinding.StaySearchResultsBinding
import com.pelratra.android.search.hotels.filters.ui.FilterSelection
import com.pelratra.android.search.hotels.filters.ui.StayFilterModalBottomSheetRoute
import com.pelratra.android.search.hotels.model.HotelResult
import com.pelratra.android.search.hotels.sort.ui.SortChoice
import com.pelratra.android.search.hotels.sort.ui.StaySortModelBottomSheetRoute
import com.pelratra.android.search.hotels.sort.ui.inline.StayInlineSortLayout
import com.pelratra.android.streamingsearch.results.list.common.SearchLoadingIndicator
import com.pelratra.android.streamingsearch.results.list.common.SearchResultsListener
import com.pelratra.android.streamingsearch.results.list.hotel.StaySearchResultsActivity
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StayItem
import filtertoolbar.StayFilterToolbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import searchresults.SearchResultItem

class StaySearchResultsFragment : BaseFragment(), SearchResultsListener {

    private lateinit var binding: StaySearchResultsBinding
    /**
     * Assigned in setupViews and used by the items observer, so setupViews must run before
     * setupObservers.
     */
    private lateinit var listAdapter: ItemListAdapter<SearchResultItem>
    private val delegateProvider: StaysListItemsFactory by inject()
    /**
     * Scoped to the activity, so it outlives this fragment's view and is shared with the host
     * activity.
     */
    internal val viewModel: StaySearchResultsViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StaySearchResultsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Impressions are recomputed each time the fragment starts, including on return from
        // another screen, not only on scroll.
        generateImpressions()
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, so backgrounding the app also counts as a search exit.
        viewModel.trackSearchExit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: the observers use listAdapter, which setupViews creates.
        setupViews()
        setupObservers()
    }

    private fun setupObservers() = with(viewModel) {
        items.observe(viewLifecycleOwner) {
            // Each emission replaces the whole adapter contents with the new list.
            listAdapter.setAndUpdateItems(it)
        }

        openUrlCommand.observe(viewLifecycleOwner) {
            (activity as? BaseChromeTabsActivity)?.openUrl(it)
        }

        requestMapViewCommand.observe(viewLifecycleOwner) {
            // The map opens on the topmost fully visible stay, or with null when no stay is
            // visible.
            val visibleResult = getVisibleResultItem()
            showMapView(visibleResult)
        }

        filterApplied.observe(viewLifecycleOwner) {
            generateImpressions()
        }

        generateSnapshot.observe(viewLifecycleOwner) {
            generateImpressions()
        }

        listItemDecorations.observe(viewLifecycleOwner) { decorations ->
            binding.resultsList.setRecyclerViewDecorations(decorations)
        }
    }

    private fun setupViews() {
        // Lets data-binding expressions on the model follow the view's lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.model = viewModel
        // The item delegates get the view lifecycle owner, so whatever they observe is tied to
        // this view.
        listAdapter = DefaultItemListAdapter(delegateProvider.get(viewModel, viewLifecycleOwner))
        binding.resultsList.adapter = listAdapter
        binding.resultsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Snapshots are taken only once scrolling settles, while impressions below are
                // recomputed on every scroll callback.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    viewModel.generateSnapshot(recyclerView.getItemAdapter(), recyclerView.getLinearLayoutManager())
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                generateImpressions()
            }
        })
        val horizontalFiltersEnabled = viewModel.isHorizontalFiltersEnabled()
        // Only the filters host is hidden here; the inline sort host keeps its visibility but gets
        // no content when filters are off.
        binding.composeHorizontalFilters.isVisible = horizontalFiltersEnabled
        if (horizontalFiltersEnabled) {
            // The compositions end with the fragment's view, not when the window drops the views.
            binding.composeHorizontalFilters.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            binding.inlineSortLayout.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            binding.composeHorizontalFilters.setContent {
                KameleonTheme {
                    val shownFilterChoiceState = viewModel.shownFilterState.collectAsStateWithLifecycle()
                    val shownSortChoiceState = viewModel.shownSortState.collectAsStateWithLifecycle()

                    // The filter sheet stays in the composition for any state other than
                    // NoSelection, and its dismissal calls closeStayFilter.
                    if (shownFilterChoiceState.value !is FilterSelection.NoSelection) {
                        StayFilterModalBottomSheetRoute(fragment = this, shownFilterState = shownFilterChoiceState.value, onDismissRequest = { viewModel.closeStayFilter() })
                    }
                    if (shownSortChoiceState.value !is SortChoice.None) {
                        // The sort sheet is shown the same way for any sort state other than None.
                        StaySortModelBottomSheetRoute(fragment = this, onDismissRequest = viewModel::closeSort)
                    }
                    StayFilterToolbar(state = viewModel.filterUiState.collectAsStateWithLifecycle().value, onFilterToolbarAction = viewModel::submitFilterToolbarEvent)
                }
            }
            binding.inlineSortLayout.setContent {
                KameleonTheme {
                    StayInlineSortLayout(uiState = viewModel.inlineSortingDefaultState.collectAsStateWithLifecycle().value)
                }
            }
        }

        // Runs only when castContextTo yields a StaySearchResultsActivity; otherwise the
        // activity's toolbar and buttons are left as they are.
        getActivity()?.castContextTo(StaySearchResultsActivity::class.java)?.run {
            if (isPoppedBackstackUpdateListUi) {
                setUpdatedPoppedBackstackUi()
            }
            refreshButtons()
            setToolbarVisibility(View.VISIBLE)
        }
    }

    /**
     * Called by the host to move the progress indicator through its start, end and hide states.
     */
    override fun updateSearchProgressIndicator(action: SearchLoadingIndicator.LoadingIndicatorAction) {
        when (action) {
            SearchLoadingIndicator.LoadingIndicatorAction.START -> binding.progressIndicatorNew.start()
            SearchLoadingIndicator.LoadingIndicatorAction.END -> binding.progressIndicatorNew.end()
            SearchLoadingIndicator.LoadingIndicatorAction.HIDE -> binding.progressIndicatorNew.hide()
        }
    }

    private fun generateImpressions() {
        binding.resultsList.apply {
            // The adapter and layout manager are read from the list at each call, so impressions
            // follow the current scroll position.
            viewModel.generateImpressions(getItemAdapter(), getLinearLayoutManager())
        }
    }

    private fun getVisibleResultItem(): HotelResult? {
        val itemAdapter = binding.resultsList.getItemAdapter()
        val linearLayoutManager = binding.resultsList.getLinearLayoutManager()
        if (itemAdapter == null || linearLayoutManager == null) return null

        // The search starts at the first fully visible row but may end on a partly visible one.
        // For example, with first complete 3 and last visible 6, where row 3 is a header and row 4
        // is a StayItem, row 4's result is returned.
        var firstVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
        // Bails out when there are no visible rows, when the range is inverted, or when the layout
        // is ahead of the adapter's item count.
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION || lastVisibleItemPosition == RecyclerView.NO_POSITION || firstVisibleItemPosition > lastVisibleItemPosition || lastVisibleItemPosition >= itemAdapter.itemCount) {
            return null
        }
        // Walks down from the top and returns the first StayItem, skipping non-stay rows such as
        // headers or banners.
        while (firstVisibleItemPosition <= lastVisibleItemPosition && firstVisibleItemPosition < itemAdapter.itemCount) {
            val item = itemAdapter.getItemAt(firstVisibleItemPosition)
            // Find the topmost visible StayItem and grab its result
            if (item is StayItem) {
                return item.result
            }
            firstVisibleItemPosition++
        }
        return null
    }
}
