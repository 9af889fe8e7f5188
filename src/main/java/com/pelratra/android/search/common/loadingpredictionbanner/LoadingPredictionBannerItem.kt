/*
 * Reuses the price alert toggle row for the banner shown while a prediction loads, with the same
 * layout and event handling as the inline banner.
 */
package com.pelratra.android.search.common.loadingpredictionbanner

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.AdapterItemDefinition
import com.pelratra.android.search.common.inlinepricealertbanner.InlinePriceAlertAction
import com.pelratra.android.search.common.inlinepricealertbanner.PriceAlertToggleViewHolder
import dispatch.PriceAlertEventListener

/** The price alert row shown while the price prediction loads. */
class LoadingPredictionBannerItem(
    dispatcher: PriceAlertEventListener<InlinePriceAlertAction>,
    isPriceAlertToggled: LiveData<Boolean>,
    lifecycleOwner: LifecycleOwner,
) : AdapterItemDefinition<PredictionLoadingBanner>(
    R.layout.streamingsearch_results_listitem_toggle_banner,
    PredictionLoadingBanner::class.java,
    {
        /**
         * Only the label text and the position source differ; the position comes from
         * PredictionLoadingBanner's own field, so flips here are reported at this banner's place.
         */
        PriceAlertToggleViewHolder<PredictionLoadingBanner>(
            it, dispatcher, isPriceAlertToggled, lifecycleOwner, R.string.PRICE_PREDICTION_LOADING, PredictionLoadingBanner::position,
        )
    },
)
