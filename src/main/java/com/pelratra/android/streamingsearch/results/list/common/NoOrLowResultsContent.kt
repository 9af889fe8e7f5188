package com.pelratra.android.streamingsearch.results.list.common

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import searchresults.SearchResultItem

/**
 * The row explaining that the filters leave few or no results: a title, advice, one chip per
 * active filter (each resets its filter) and a button clearing them all.
 */
interface NoOrLowResultsContent : SearchResultItem {
    val items: List<AdapterItem>
    val recyclerViewItemDecorations: List<RecyclerView.ItemDecoration>
    val explanationTitleText: String?
    val explanationSubtitleText: String?
    val onClearAllButtonClick: View.OnClickListener
    val clearAllButtonVisibility: Int

    fun getRecyclerViewLayoutManager(context: Context): RecyclerView.LayoutManager?
}
