package stickyheaders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Moves a pinned header of [recyclerView] out of the way of the next header: once the next header
 * reaches the pinned one, the pinned one is pushed up (or left) by the overlap.
 */
class StickyHeaderScroller(private val recyclerView: RecyclerView) {

    /** The offset of [pinned] from the list's start edge, given the next header's view if attached. */
    fun offsetOf(pinned: View, nextHeader: View?, @RecyclerView.Orientation orientation: Int): Float {
        if (nextHeader == null) return 0f
        return if (orientation == RecyclerView.VERTICAL) {
            minOf(0, nextHeader.top - recyclerView.paddingTop - pinned.height).toFloat()
        } else {
            minOf(0, nextHeader.left - recyclerView.paddingLeft - pinned.width).toFloat()
        }
    }
}
