package stickyheaders

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the pinned header of [recyclerView]: a copy of the header item heading the first visible
 * item, made and bound by the list's adapter, laid over the list's start edge in the list's parent
 * (a frame around the list). It isn't shown while the list's top is reached.
 */
class HeaderListener(private val recyclerView: RecyclerView) {

    private var elevation = -1
    private var orientation = RecyclerView.VERTICAL
    private var headers: List<Pair<Int, Boolean>> = emptyList()
    private var pinned: RecyclerView.ViewHolder? = null
    private var pinnedPosition = RecyclerView.NO_POSITION

    /** The header elevation in dp; -1 for none. */
    fun setElevation(dpElevation: Int) {
        elevation = dpElevation
        pinned?.let { applyElevation(it.itemView, pinnedPosition) }
    }

    /** The header items' positions, each with whether its pinned copy is raised. */
    fun setElevatedHeaders(elevatedHeaders: List<Pair<Int, Boolean>>) {
        headers = elevatedHeaders.toList()
    }

    fun setOrientation(@RecyclerView.Orientation orientation: Int) {
        this.orientation = orientation
    }

    fun updateHeaders(
        firstVisibleItemPosition: Int,
        elevatedHeaderViewsPositionsMap: Map<Int, View>,
        stickyHeaderScroller: StickyHeaderScroller?,
        topOfTheListReached: Boolean,
    ) {
        val header = headers.lastOrNull { it.first <= firstVisibleItemPosition }?.first
        val adapter = recyclerView.adapter
        val parent = recyclerView.parent as? ViewGroup
        if (header == null || topOfTheListReached || adapter == null || parent == null || header >= adapter.itemCount) {
            clearHeaders()
            return
        }
        if (header != pinnedPosition) {
            clearHeaders()
            val holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(header))
            adapter.bindViewHolder(holder, header)
            parent.addView(holder.itemView, ViewGroup.LayoutParams(
                if (orientation == RecyclerView.VERTICAL) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                if (orientation == RecyclerView.VERTICAL) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT))
            pinned = holder
            pinnedPosition = header
            applyElevation(holder.itemView, header)
        }
        val view = pinned!!.itemView
        val nextHeader = headers.firstOrNull { it.first > header }?.let { elevatedHeaderViewsPositionsMap[it.first] }
        val offset = stickyHeaderScroller?.offsetOf(view, nextHeader, orientation) ?: 0f
        if (orientation == RecyclerView.VERTICAL) view.translationY = recyclerView.top + offset else view.translationX = recyclerView.left + offset
    }

    /** Takes the pinned header away. */
    fun clearHeaders() {
        pinned?.itemView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        pinned = null
        pinnedPosition = RecyclerView.NO_POSITION
    }

    /** The list's layout manager is detached: its pinned header goes. */
    fun release() {
        clearHeaders()
        headers = emptyList()
    }

    private fun applyElevation(view: View, position: Int) {
        val raised = elevation > 0 && headers.any { it.first == position && it.second }
        ViewCompat.setElevation(view, if (raised) elevation * view.resources.displayMetrics.density else 0f)
    }
}
