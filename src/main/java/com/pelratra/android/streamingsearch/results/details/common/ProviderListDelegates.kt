package com.pelratra.android.streamingsearch.results.details.common

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.ViewHolderDelegate
import com.pelratra.android.streamingsearch.model.common.HeaderProviderDisplayDataItem
import com.pelratra.android.streamingsearch.model.common.NavigationProviderDisplayDataItem
import com.pelratra.android.streamingsearch.model.common.TabListProviderDisplayDataItem
import com.pelratra.android.streamingsearch.model.common.WarningProviderDisplayDataItem

/** The holder of a provider list row: its view alone, the delegates bind it. */
class ProviderRowViewHolder(view: View) : RecyclerView.ViewHolder(view)

/** A section of a provider list: its rows, each made by the list's delegate for it, one under the other. */
class ProviderSectionDelegate(private val adapter: ProviderListDisplayAdapter) :
    ViewHolderDelegate<ProviderSectionItem, ProviderRowViewHolder>(R.layout.streamingsearch_details_providers_section, ProviderSectionItem::class.java) {

    override fun createViewHolder(view: View) = ProviderRowViewHolder(view)

    override fun onBindViewHolder(viewHolder: ProviderRowViewHolder, item: ProviderSectionItem) {
        val section = viewHolder.itemView as ViewGroup
        section.removeAllViews()
        item.items.forEach { section.addView(adapter.createBoundView(section, it)) }
    }
}

/** The line between two rows that no section holds. */
class ProviderSeparatorDelegate :
    ViewHolderDelegate<ProviderSeparatorItem, ProviderRowViewHolder>(R.layout.streamingsearch_details_providers_separator, ProviderSeparatorItem::class.java) {

    override fun createViewHolder(view: View) = ProviderRowViewHolder(view)

    override fun onBindViewHolder(viewHolder: ProviderRowViewHolder, item: ProviderSeparatorItem) = Unit
}

/** A heading of the provider list, in the layout its list gives. */
class ProviderHeaderDelegate(private val adapter: ProviderListDisplayAdapter, layoutId: Int) :
    ViewHolderDelegate<HeaderProviderDisplayDataItem, ProviderRowViewHolder>(layoutId, HeaderProviderDisplayDataItem::class.java) {

    override fun createViewHolder(view: View) = ProviderRowViewHolder(view)

    override fun onBindViewHolder(viewHolder: ProviderRowViewHolder, item: HeaderProviderDisplayDataItem) {
        (viewHolder.itemView as TextView).text = item.text
    }
}

/**
 * A link to another of the result's provider lists: a click shows that list. [isRevampEnabled] is
 * the list's style flag, as its list gives it.
 */
class ProviderNavigationDelegate(private val adapter: ProviderListDisplayAdapter, private val isRevampEnabled: Boolean) :
    ViewHolderDelegate<NavigationProviderDisplayDataItem, ProviderRowViewHolder>(R.layout.streamingsearch_details_providers_navigation, NavigationProviderDisplayDataItem::class.java) {

    override fun createViewHolder(view: View) = ProviderRowViewHolder(view)

    override fun onBindViewHolder(viewHolder: ProviderRowViewHolder, item: NavigationProviderDisplayDataItem) {
        (viewHolder.itemView as TextView).text = item.text
        viewHolder.itemView.setOnClickListener { adapter.setProviderDisplaysIndex(item.providerDisplaysIndex) }
    }
}

/** A line of information (a warning) in the provider list. */
class ProviderInfoDelegate(private val adapter: ProviderListDisplayAdapter) :
    ViewHolderDelegate<WarningProviderDisplayDataItem, ProviderRowViewHolder>(R.layout.streamingsearch_details_providers_info, WarningProviderDisplayDataItem::class.java) {

    override fun createViewHolder(view: View) = ProviderRowViewHolder(view)

    override fun onBindViewHolder(viewHolder: ProviderRowViewHolder, item: WarningProviderDisplayDataItem) {
        (viewHolder.itemView as TextView).text = item.text
    }
}

/** The tabs under a provider list: a tab's title and subtitle, a click on one shows its providers. */
class ProviderFooterDelegate(private val adapter: ProviderListDisplayAdapter) :
    ViewHolderDelegate<TabListProviderDisplayDataItem, ProviderRowViewHolder>(R.layout.streamingsearch_details_providers_footer, TabListProviderDisplayDataItem::class.java) {

    override fun createViewHolder(view: View) = ProviderRowViewHolder(view)

    override fun onBindViewHolder(viewHolder: ProviderRowViewHolder, item: TabListProviderDisplayDataItem) {
        val tabs = viewHolder.itemView as ViewGroup
        tabs.removeAllViews()
        item.tabs.forEach { tab ->
            tabs.addView(TextView(tabs.context).apply {
                text = listOf(tab.title, tab.subtitle).filter(String::isNotEmpty).joinToString("\n")
                isSelected = tab.isSelected
                setOnClickListener { adapter.setProviderDisplaysIndex(tab.providerDisplaysIndex) }
            })
        }
    }
}
