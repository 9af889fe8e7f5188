/*
 * Assembles the row delegates for the stays search results list. Each call to get builds a new
 * list in which most entries pair a layout resource with the SearchResultItem class they render;
 * the rest are self-contained banner items and the inline sort adapter. Callbacks are method
 * references bound to the StaySearchResultsViewModel passed in. The returned delegates therefore
 * report banner dismissals, price alert events, sort choices and survey actions to that view model
 * instance. The two nested delegates show the shared pattern: the layout id and item class go to
 * RecyclerDelegate, and one view holder is made per inflated row.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.stays

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.pelratra.android.AppResources
import com.pelratra.android.BuildConfigHelper
import com.pelratra.android.core.ui.tooling.widget.recyclerview.RecyclerDelegate
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.AdapterItemViewHolder
import com.pelratra.android.core.util.WebsiteLauncher
import com.pelratra.android.search.adscore.AdScoreItem
import com.pelratra.android.search.common.ces.CESSurveyBannerItem
import com.pelratra.android.search.common.freemiumbanner.FreemiumBannerItem
import com.pelratra.android.search.common.inlinepricealertbanner.InlinePriceAlertBannerItem
import com.pelratra.android.search.common.omnibus.OmnibusBannerItem
import com.pelratra.android.search.common.omnibus.OmnibusProductType
import com.pelratra.android.search.hotels.sort.ui.inline.InlineSortItemAdapter
import com.pelratra.android.streamingsearch.results.details.hotel.deals.PrivateDealsTeaserItem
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
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.SimilarResultsTitleItem
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.SimilarResultsTitleViewHolder
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.SingleDisplayMessageItem
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StayItem
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.TopDestinationsItem
import searchresults.SearchResultItem

/**
 * Holds dependencies for the delegates it builds. websiteLauncher is internal, so code in the same
 * module that holds this factory can read it; the European disclaimer delegate is handed the
 * factory itself in get.
 */
class StaysListItemsFactory(
    private val buildConfigHelper: BuildConfigHelper,
    internal val websiteLauncher: WebsiteLauncher,
) {
    /**
     * Returns a new list on every call, so delegates are never shared between calls. Calling again
     * with another view model or lifecycle owner gives delegates wired to those. lifecycleOwner
     * goes only to the inline price alert banner, which also receives the view model's
     * isPriceAlertToggled value alongside its event callback.
     */
    fun get(
        viewModel: StaySearchResultsViewModel,
        lifecycleOwner: LifecycleOwner,
    ): List<RecyclerDelegate<out SearchResultItem>> {
        // The first three banners, the inline sort adapter and the survey banner get no layout id
        // here; every other entry names a layout resource and the item class it handles.
        // EuropeanDisclaimerDelegate is the only entry passed this factory.
        return listOf(
            OmnibusBannerItem(OmnibusProductType.STAYS, viewModel::omnibusDirectionBannerDismiss),
            InlinePriceAlertBannerItem(
                viewModel::dispatchPriceAlertEvent,
                viewModel.isPriceAlertToggled,
                lifecycleOwner,
            ),
            FreemiumBannerItem(),
            AdScoreDelegate(AppResources.CarsResultsLayouts.banner_au_adscore, AdScoreItem::class.java),
            TopDestinationsDelegate(
                AppResources.CarsResultsLayouts.search_stays_results_listitem_top_destinations,
                TopDestinationsItem::class.java,
            ),
            FrenchDisclaimerDelegate(
                AppResources.CarsResultsLayouts.search_stays_results_listitem_french_disclaimer,
                FrenchDisclaimerItem::class.java,
            ),
            EuropeanDisclaimerDelegate(
                AppResources.CarsResultsLayouts.search_stays_results_listitem_european_disclaimer,
                EuropeanDisclaimerItem::class.java,
                this,
            ),
            NumberOfResultsBannerDelegate(
                AppResources.CarsResultsLayouts.search_stays_results_listitem_number_of_results_banner,
                NumberOfResultsBannerItem::class.java,
            ),
            SingleDisplayMessageDelegate(
                AppResources.CarsResultsLayouts.search_stays_results_listitem_single_display_message_banner,
                SingleDisplayMessageItem::class.java,
            ),
            MultipleDisplayMessagesDelegate(
                AppResources.CarsResultsLayouts.search_stays_results_listitem_multiple_display_messages_banner,
                MultipleDisplayMessagesItem::class.java,
            ),
            CheaperOptionsFilteredDelegate(
                AppResources.CarsResultsLayouts.search_stays_results_listitem_cheaper_options_filtered_banner,
                CheaperOptionsFilteredItem::class.java,
            ),
            PrivateDealsTeaserDelegate(
                AppResources.CarsResultsLayouts.search_stays_results_listitem_private_deals_teaser_improvement,
                PrivateDealsTeaserItem::class.java,
            ),
            K4bPoliciesDelegate(
                AppResources.CarsResultsLayouts.search_stays_results_listitem_k4b_policies_banner,
                K4bPoliciesItem::class.java,
            ),
            InlineAdDelegate(
                AppResources.CarsResultsLayouts.search_stays_results_listitem_inline_ad,
                InlineAdItem::class.java,
            ),
            StayItemDelegate(
                AppResources.CarsResultsLayouts.search_stays_results_listitem_stay,
                StayItem::class.java,
            ),
            NarrowContentItemDelegate(
                AppResources.CarsResultsLayouts.search_stays_results_listitem_stay_narrow_content_main,
                NarrowContentItem::class.java,
            ),
            FrenchDisclaimerFooterDelegate(
                AppResources.CarsResultsLayouts.search_stays_results_listitem_french_disclaimer_footer,
                FrenchDisclaimerFooterItem::class.java,
            ),
            SimilarResultsTitleItemDelegate(
                AppResources.CarsResultsLayouts.streamingsearch_results_listitem_similar_results_title_v2,
                SimilarResultsTitleItem::class.java,
            ),
            HsiItemDelegate(
                AppResources.CarsResultsLayouts.search_stays_results_listitem_hsi,
                HsiItem::class.java,
            ),
            NoOrLowResultsDelegate(
                AppResources.CarsResultsLayouts.streamingsearch_results_listitem_no_or_low_results_area_v2,
                NoOrLowResultsItem::class.java,
            ),
            InlineSortItemAdapter(viewModel::dispatchInlineSortEvent),
            CESSurveyBannerItem(viewModel::onDismissCESSurveyBanner, viewModel::onCESSurveySubmission, viewModel::recordCESBannerImpression)
        )
    }

    /**
     * itemClass is typed Class<*>, so nothing ties it to NarrowContentItem at compile time. get
     * passes NarrowContentItem::class.java so that the class handed to RecyclerDelegate and the
     * holder's item type agree.
     */
    class NarrowContentItemDelegate(layoutId: Int, itemClass: Class<*>) : RecyclerDelegate<NarrowContentItem>(layoutId = layoutId, itemClass = itemClass) {
        override fun createViewHolder(itemView: View): AdapterItemViewHolder<NarrowContentItem> {
            // A new holder is made for each inflated row view. The holder creates its binding once
            // in its constructor, so later binds only replace the model.
            return NarrowContentViewHolder(itemView)
        }
    }

    /**
     * Follows the narrow-content delegate's pattern; get supplies
     * SimilarResultsTitleItem::class.java together with the v2 similar-results title layout.
     */
    class SimilarResultsTitleItemDelegate(layoutId: Int, itemClass: Class<*>) : RecyclerDelegate<SimilarResultsTitleItem>(layoutId = layoutId, itemClass = itemClass) {

        override fun createViewHolder(itemView: View): AdapterItemViewHolder<SimilarResultsTitleItem> {
            // Returns a new holder for each row view handed in, typed to SimilarResultsTitleItem
            // to match this delegate's type parameter.
            return SimilarResultsTitleViewHolder(itemView)
        }
    }
}
