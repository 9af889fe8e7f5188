/*
 * Creates the view holder for each row kind of the stays list, with one delegate per item class.
 * Each delegate is built with a layout id and an item class, and only makes a holder for a row
 * view that has already been inflated. Every row except the stay row uses TextRowViewHolder, given
 * a function from the item to its text and, for rows that respond to a tap, a handler that takes
 * the item and the view. The stay row instead binds its whole item through data binding.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.stays

import android.view.View
import androidx.core.text.HtmlCompat
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.RecyclerDelegate
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.AdapterItemViewHolder
import com.pelratra.android.core.util.WebsiteLauncher
import com.pelratra.android.databinding.StayItemBindingBase
import com.pelratra.android.search.adscore.AdScoreItem
import com.pelratra.android.streamingsearch.results.details.hotel.deals.PrivateDealsTeaserItem
import com.pelratra.android.streamingsearch.results.list.common.TextRowViewHolder
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.CheaperOptionsFilteredItem
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.EuropeanDisclaimerItem
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.FrenchDisclaimerFooterItem
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.FrenchDisclaimerItem
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.HsiItem
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.InlineAdItem
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.K4bPoliciesItem
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.MultipleDisplayMessagesItem
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.NoOrLowResultsItem
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.NumberOfResultsBannerItem
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.SingleDisplayMessageItem
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StayItem
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.TopDestinationsItem
import di.ServiceLocator

/*
 * The row kinds of the stays results list (StaysListItemsFactory): a stay's row binds its item
 * to its layout; the banners and disclaimers are one-text rows (TextRowViewHolder), some of which
 * act on a tap.
 */

class AdScoreDelegate(layoutId: Int, itemClass: Class<*>) : RecyclerDelegate<AdScoreItem>(layoutId, itemClass) {
    /**
     * The text is a fixed string, so the item's fields are never read, and the row has no tap
     * handler.
     */
    override fun createViewHolder(itemView: View) =
        TextRowViewHolder<AdScoreItem>(itemView, { itemView.context.getString(R.string.STAYS_ADSCORE_DISCLAIMER) })
}

class TopDestinationsDelegate(layoutId: Int, itemClass: Class<*>) : RecyclerDelegate<TopDestinationsItem>(layoutId, itemClass) {
    /**
     * A tap hands the view to the item's selectFirstCity.
     */
    override fun createViewHolder(itemView: View) =
        TextRowViewHolder<TopDestinationsItem>(itemView, { it.text }, { item, view -> item.selectFirstCity(view) })
}

class FrenchDisclaimerDelegate(layoutId: Int, itemClass: Class<*>) : RecyclerDelegate<FrenchDisclaimerItem>(layoutId, itemClass) {
    /**
     * Like the results count and single message rows, it shows the item's own text with no tap
     * handler.
     */
    override fun createViewHolder(itemView: View) = TextRowViewHolder<FrenchDisclaimerItem>(itemView, { it.text })
}

/** A tap opens the company page that tells how the cheapest order ranks stays. */
class EuropeanDisclaimerDelegate(
    layoutId: Int,
    itemClass: Class<*>,
    private val factory: StaysListItemsFactory,
) : RecyclerDelegate<EuropeanDisclaimerItem>(layoutId, itemClass) {
    /**
     * The text comes from the item's string resource id, resolved against the row's context; a tap
     * opens the item's URL through the website launcher of the factory passed in.
     */
    override fun createViewHolder(itemView: View) = TextRowViewHolder<EuropeanDisclaimerItem>(
        itemView,
        { itemView.context.getString(it.textId) },
        { item, view -> factory.websiteLauncher.openUrl(view.context, item.url) },
    )
}

class NumberOfResultsBannerDelegate(layoutId: Int, itemClass: Class<*>) : RecyclerDelegate<NumberOfResultsBannerItem>(layoutId, itemClass) {
    override fun createViewHolder(itemView: View) = TextRowViewHolder<NumberOfResultsBannerItem>(itemView, { it.text })
}

class SingleDisplayMessageDelegate(layoutId: Int, itemClass: Class<*>) : RecyclerDelegate<SingleDisplayMessageItem>(layoutId, itemClass) {
    override fun createViewHolder(itemView: View) = TextRowViewHolder<SingleDisplayMessageItem>(itemView, { it.text })
}

/** A tap expands or collapses the messages. */
class MultipleDisplayMessagesDelegate(layoutId: Int, itemClass: Class<*>) : RecyclerDelegate<MultipleDisplayMessagesItem>(layoutId, itemClass) {
    override fun createViewHolder(itemView: View): AdapterItemViewHolder<MultipleDisplayMessagesItem> {
        // The tap handler must rebind its own holder, which does not exist until its constructor
        // returns, so the holder is declared lateinit first and assigned after; the lambda only
        // reads it on a tap, by which time it is set.
        lateinit var holder: AdapterItemViewHolder<MultipleDisplayMessagesItem>
        holder = TextRowViewHolder<MultipleDisplayMessagesItem>(itemView, { it.text }, { item, _ ->
            item.isExpanded = !item.isExpanded
            holder.bind(item)
        })
        return holder
    }
}

class CheaperOptionsFilteredDelegate(layoutId: Int, itemClass: Class<*>) : RecyclerDelegate<CheaperOptionsFilteredItem>(layoutId, itemClass) {
    /**
     * The tap goes to the item's own click handler with the view.
     */
    override fun createViewHolder(itemView: View) =
        TextRowViewHolder<CheaperOptionsFilteredItem>(itemView, { it.text }, { item, view -> item.onClick(view) })
}

class PrivateDealsTeaserDelegate(layoutId: Int, itemClass: Class<*>) : RecyclerDelegate<PrivateDealsTeaserItem>(layoutId, itemClass) {
    /**
     * Joins the title and the subtitle strings with a line break; a null id is dropped, so with no
     * subtitle the row shows only the title on one line.
     */
    override fun createViewHolder(itemView: View) = TextRowViewHolder<PrivateDealsTeaserItem>(itemView, { item ->
        listOfNotNull(item.titleId, item.subtitleId).joinToString("\n") { itemView.context.getString(it) }
    })
}

class K4bPoliciesDelegate(layoutId: Int, itemClass: Class<*>) : RecyclerDelegate<K4bPoliciesItem>(layoutId, itemClass) {
    override fun createViewHolder(itemView: View) = TextRowViewHolder<K4bPoliciesItem>(itemView, { it.text })
}

class InlineAdDelegate(layoutId: Int, itemClass: Class<*>) : RecyclerDelegate<InlineAdItem>(layoutId, itemClass) {
    /**
     * The text is a fixed string with no tap handler; the HSI row below shows the same string.
     */
    override fun createViewHolder(itemView: View) =
        TextRowViewHolder<InlineAdItem>(itemView, { itemView.context.getString(R.string.STAYS_INLINE_AD) })
}

class HsiItemDelegate(layoutId: Int, itemClass: Class<*>) : RecyclerDelegate<HsiItem>(layoutId, itemClass) {
    override fun createViewHolder(itemView: View) =
        TextRowViewHolder<HsiItem>(itemView, { itemView.context.getString(R.string.STAYS_INLINE_AD) })
}

/** A stay's row, bound to its item like the narrow-content row (NarrowContentViewHolder). */
class StayItemDelegate(layoutId: Int, itemClass: Class<*>) : RecyclerDelegate<StayItem>(layoutId, itemClass) {
    /**
     * An anonymous holder whose binding is looked up once per holder, not on each bind.
     */
    override fun createViewHolder(itemView: View) = object : AdapterItemViewHolder<StayItem>(itemView) {
        private val binding = StayItemBindingBase.bind(itemView)

        override fun bind(data: StayItem) {
            binding.setModel(data)
            // Runs the pending bindings at once, so the row shows the new item straight away
            // rather than on the next frame.
            binding.executePendingBindings()
        }
    }
}

/** The legal notice's link; a tap opens it. */
class FrenchDisclaimerFooterDelegate(layoutId: Int, itemClass: Class<*>) : RecyclerDelegate<FrenchDisclaimerFooterItem>(layoutId, itemClass) {
    /**
     * The link text is HTML built from the item's URL and a localized label; a tap opens the same
     * URL through the website launcher taken from the service locator, not from a factory.
     */
    override fun createViewHolder(itemView: View) = TextRowViewHolder<FrenchDisclaimerFooterItem>(
        itemView,
        { HtmlCompat.fromHtml("<a href=\"${it.impressumUrl}\">${itemView.context.getString(R.string.STAYS_LEGAL_NOTICE_LINK)}</a>", HtmlCompat.FROM_HTML_MODE_LEGACY) },
        { item, view -> ServiceLocator.get(WebsiteLauncher::class.java).openUrl(view.context, item.impressumUrl) },
    )
}

/** A tap clears the filters. */
class NoOrLowResultsDelegate(layoutId: Int, itemClass: Class<*>) : RecyclerDelegate<NoOrLowResultsItem>(layoutId, itemClass) {
    /**
     * A tap asks the item to clear the filters; the view is unused.
     */
    override fun createViewHolder(itemView: View) =
        TextRowViewHolder<NoOrLowResultsItem>(itemView, { it.text }, { item, _ -> item.clearFilters() })
}
