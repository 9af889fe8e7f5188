/*
 * Extends LinearLayoutManager so a HeaderListener can draw sticky headers over the RecyclerView.
 * After each layout pass, the HeaderProvider's adapter data is scanned for ElevatableHeaderItem
 * entries. These become (adapter position, elevate flag) pairs, which are pushed to the listener.
 * Each layout, and each scroll that moves content, then sends the listener the first visible
 * position, the attached header views and whether the first item is fully visible. Until
 * onAttachedToWindow creates the listener and scroller, every listener call is skipped.
 */
package uicomponents.stickylinearlayoutmanager

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import stickyheaders.ElevatableHeaderItem
import stickyheaders.HeaderListener
import stickyheaders.HeaderProvider
import stickyheaders.StickyHeaderScroller

/**
 * Sticky headers linear layout manager for recycler views.
 * Will apply a header binding logic when scrolling across attached data, stacking views
 * based on elevatable items and rendering sticky headers when the list is scrolled.
 *
 *
 * In order to define the headers and the elevation state you can provide each item of the
 * attached adapter the following interface: [ElevatableHeaderItem], where you can define
 * whether the header of each item is elevated.
 */
class StickyLinearLayoutManager(
    context: Context,
    private val mHeaderProvider: HeaderProvider,
    @RecyclerView.Orientation orientation: Int = VERTICAL,
    reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * Holds header positions paired with their elevate flag, in adapter order; it is rebuilt on
     * every layout pass.
     */
    private val elevatedHeaders: MutableList<Pair<Int, Boolean>> = mutableListOf()

    private var stickyHeaderScroller: StickyHeaderScroller? = null
    private var headerListener: HeaderListener? = null
    /**
     * Elevation in dp, where -1 means none; it is stored even without a listener so
     * onAttachedToWindow can apply it.
     */
    private var headerElevation = -1

    private fun refreshElevatedHeaders() {
        this.elevatedHeaders.clear()
        val adapterElements = mHeaderProvider.adapterData
        // With no adapter data the list stays empty, and the listener still receives that empty
        // list.
        if (adapterElements == null) {
            this.headerListener?.setElevatedHeaders(elevatedHeaders)
            return
        }

        // Example: data [elevated header, plain item, non-elevated header] maps to [(0,true),
        // null, (2,false)], then filters to [(0,true),(2,false)]. Indexes stay adapter positions
        // because mapping happens before filtering.
        val notFilteredElevatedHeaders = adapterElements.mapIndexed { index, any ->
            if (any is ElevatableHeaderItem) index to any.elevateHeader else null
        }

        this.elevatedHeaders.addAll(notFilteredElevatedHeaders.filterNotNull())
        this.headerListener?.setElevatedHeaders(elevatedHeaders)
    }

    /**
     * Collects only attached child views whose adapter position is a header position, so
     * off-screen headers are absent from the map. Each child costs a linear search of
     * elevatedHeaders.
     */
    private fun getHeaderViewsByPosition(): Map<Int, View> = mutableMapOf<Int, View>().apply {
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            val itemPosition = getChildAt(i)?.let { getPosition(it) }
            if (childView == null || itemPosition == null) {
                continue
            }

            val isHeaderPosition = elevatedHeaders.find { it.first == itemPosition } != null
            if (!isHeaderPosition) continue

            put(itemPosition, childView)
        }
    }

    private fun dispatchHeaderState() {
        headerListener?.apply {
            setOrientation(orientation)
            updateHeaders(
                firstVisibleItemPosition = findFirstVisibleItemPosition(),
                elevatedHeaderViewsPositionsMap = getHeaderViewsByPosition(),
                stickyHeaderScroller = stickyHeaderScroller,
                topOfTheListReached = findFirstCompletelyVisibleItemPosition() == 0,
            )
        }
    }

    fun setHeaderElevation(dpElevation: Int) {
        // Zero and negative values collapse to -1; for example, 0 gives -1 while 8 stays 8.
        this.headerElevation = dpElevation.takeIf { it > 0 } ?: -1
        headerListener?.setElevation(this.headerElevation)
    }

    /**
     * A flag for turning on / off elevation for sticky headers.
     *
     * This is just a convenience method if your needs can be reduced to turning on or off
     * elevation for every sticky header.
     */
    fun setElevateHeaders(elevateHeaders: Boolean) {
        setHeaderElevation(if (elevateHeaders) 5 else -1)
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        // A new scroller and listener are built on each attach. Headers found by an earlier layout
        // are replayed to the new listener without waiting for the next layout pass.
        this.stickyHeaderScroller = StickyHeaderScroller(view)
        this.headerListener = HeaderListener(view).apply {
            setElevation(headerElevation)
        }

        if (this.elevatedHeaders.isNotEmpty()) {
            this.headerListener?.setElevatedHeaders(this.elevatedHeaders)
            dispatchHeaderState()
        }
        super.onAttachedToWindow(view)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        this.headerListener?.release()
        super.onDetachedFromWindow(view, recycler)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Headers are refreshed after the parent lays out children, so getHeaderViewsByPosition
        // sees the new child views.
        super.onLayoutChildren(recycler, state)
        refreshElevatedHeaders()
        dispatchHeaderState()
    }

    override fun removeAndRecycleAllViews(recycler: RecyclerView.Recycler) {
        super.removeAndRecycleAllViews(recycler)
        headerListener?.clearHeaders()
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        // Only a scroll that consumed some distance updates headers. Unlike dispatchHeaderState,
        // this path does not re-send the orientation.
        val scroll = super.scrollHorizontallyBy(dx, recycler, state)
        if (abs(scroll) > 0) headerListener?.updateHeaders(
            firstVisibleItemPosition = findFirstVisibleItemPosition(),
            elevatedHeaderViewsPositionsMap = getHeaderViewsByPosition(),
            stickyHeaderScroller = stickyHeaderScroller,
            topOfTheListReached = findFirstCompletelyVisibleItemPosition() == 0,
        )
        return scroll
    }

    override fun scrollToPosition(position: Int) {
        // Always passes offset 0, so the target item is aligned with the list's start edge.
        super.scrollToPositionWithOffset(position, 0)
    }

    override fun scrollVerticallyBy(
        dy: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        // Same rule as the horizontal case: headers update only when some distance was consumed.
        val scroll = super.scrollVerticallyBy(dy, recycler, state)
        if (abs(scroll) > 0) headerListener?.updateHeaders(
            firstVisibleItemPosition = findFirstVisibleItemPosition(),
            elevatedHeaderViewsPositionsMap = getHeaderViewsByPosition(),
            stickyHeaderScroller = stickyHeaderScroller,
            topOfTheListReached = findFirstCompletelyVisibleItemPosition() == 0,
        )
        return scroll
    }
}
