package com.pelratra.android.streamingsearch.results.details.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.ViewHolderDelegate
import com.pelratra.android.streamingsearch.model.common.ProviderProviderDisplayDataItem

/** The line a provider list draws between two provider rows. */
class DividerDisplayDataItem

/** The gap a provider list leaves below a row of tabs. */
class SpaceDisplayDataItem

/** A provider list's blank rows: a divider line, or a gap. */
class BlankDelegate : ViewHolderDelegate<Any, ProviderRowViewHolder>(R.layout.streamingsearch_details_providers_blank, Any::class.java) {

    override fun handlesDataObject(obj: Any?) = obj is DividerDisplayDataItem || obj is SpaceDisplayDataItem

    override fun createViewHolder(view: View) = ProviderRowViewHolder(view)

    override fun onBindViewHolder(viewHolder: ProviderRowViewHolder, item: Any) {
        val view = viewHolder.itemView
        val divider = item is DividerDisplayDataItem
        view.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (view.resources.displayMetrics.density * if (divider) 1 else 16).toInt())
        view.setBackgroundResource(if (divider) R.color.foreground_disabled else android.R.color.transparent)
    }
}

/** A provider row whose provider the details don't hold yet: a spinner while its price loads. */
class LoadingDelegate : ViewHolderDelegate<ProviderProviderDisplayDataItem, ProviderRowViewHolder>(
    R.layout.streamingsearch_details_providers_loading, ProviderProviderDisplayDataItem::class.java
) {
    override fun createViewHolder(view: View) = ProviderRowViewHolder(view)

    override fun onBindViewHolder(viewHolder: ProviderRowViewHolder, item: ProviderProviderDisplayDataItem) = Unit
}
