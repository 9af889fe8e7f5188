package com.pelratra.android.core.ui.tooling.widget.recyclerview

import androidx.recyclerview.widget.RecyclerView

/**
 * Builds a scroll listener from callbacks for the scroll phases: the user starts dragging, the
 * first scroll callback, a scroll downwards, and the list coming to rest.
 */
fun onRecyclerViewScroll(block: RecyclerViewScrollCallbacks.() -> Unit): RecyclerView.OnScrollListener =
    RecyclerViewScrollCallbacks().apply(block).listener

class RecyclerViewScrollCallbacks internal constructor() {
    private var dragging: (RecyclerView) -> Unit = {}
    private var initialScrolling: (RecyclerView) -> Unit = {}
    private var scrollingDown: (RecyclerView) -> Unit = {}
    private var scrollingStopped: (RecyclerView) -> Unit = {}

    fun onDragging(callback: (RecyclerView) -> Unit) {
        dragging = callback
    }

    fun onInitialScrolling(callback: (RecyclerView) -> Unit) {
        initialScrolling = callback
    }

    fun onScrollingDown(callback: (RecyclerView) -> Unit) {
        scrollingDown = callback
    }

    fun onScrollingStopped(callback: (RecyclerView) -> Unit) {
        scrollingStopped = callback
    }

    internal val listener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> dragging(recyclerView)
                RecyclerView.SCROLL_STATE_IDLE -> scrollingStopped(recyclerView)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // RecyclerView calls onScrolled(0, 0) after a layout pass; every call runs the
            // initial callback, which decides itself whether it has work to do.
            initialScrolling(recyclerView)
            if (dy > 0) {
                scrollingDown(recyclerView)
            }
        }
    }
}
