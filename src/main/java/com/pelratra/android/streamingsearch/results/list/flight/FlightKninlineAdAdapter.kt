/*
 * Binds AdImpression items to the kninlinead list item layout: the RecyclerDelegate superclass
 * receives the layout and item class, and createViewHolder wraps each row view in a
 * FlightKninlineAdViewHolder.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.view.View
import ads.AdImpression
import com.pelratra.android.R
import com.pelratra.android.common.data.legal.LegalConfig
import com.pelratra.android.core.ui.tooling.widget.recyclerview.RecyclerDelegate
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import settings.ApplicationSettings

class FlightKninlineAdAdapter : RecyclerDelegate<AdImpression>(
    R.layout.search_flights_results_listitem_kninlinead,
    AdImpression::class.java
), KoinComponent {

    /**
     * These three are injected lazily through Koin, and every view holder this adapter creates is
     * passed the same instances.
     */
    private val factory: SponsoredAdItemFactory by inject()
    private val applicationSettings: ApplicationSettings by inject()
    private val legalConfig: LegalConfig by inject()

    override fun createViewHolder(itemView: View) =
        FlightKninlineAdViewHolder(
            itemView,
            factory,
            applicationSettings,
            legalConfig,
        )
}
