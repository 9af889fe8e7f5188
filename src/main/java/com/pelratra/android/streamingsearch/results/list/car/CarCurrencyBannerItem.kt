/*
 * Registers the car currency banner row: rows whose model is a CurrencyBannerDataItem inflate the
 * currency-banner layout and are bound by CarCurrencyBannerViewHolder.
 */
package com.pelratra.android.streamingsearch.results.list.car

import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.AdapterItemDefinition

class CarCurrencyBannerItem :
    AdapterItemDefinition<CurrencyBannerDataItem>(
        layoutResId = R.layout.streamingsearch_cars_results_listitem_currency_banner,
        modelClass = CurrencyBannerDataItem::class.java,
        creator = ::CarCurrencyBannerViewHolder,
    )
