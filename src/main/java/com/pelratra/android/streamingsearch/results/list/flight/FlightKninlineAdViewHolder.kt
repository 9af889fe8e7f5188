package com.pelratra.android.streamingsearch.results.list.flight

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import ads.AdImpression
import carads.CarSearchAdImpression
import com.pelratra.android.R
import com.pelratra.android.common.data.legal.LegalConfig
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.AdapterItemViewHolder
import settings.ApplicationSettings

/**
 * An inline ad among the flight results: its provider and headline, its text, its prices and phone;
 * a tap opens the ad's address on the app's server. The ad service can't be had, so the flight
 * answers carry no ads and no list holds this row.
 */
class FlightKninlineAdViewHolder(
    itemView: View,
    private val factory: SponsoredAdItemFactory,
    private val applicationSettings: ApplicationSettings,
    private val legalConfig: LegalConfig,
) : AdapterItemViewHolder<AdImpression>(itemView) {

    override fun bind(data: AdImpression) {
        val impression = data as? CarSearchAdImpression ?: return
        val state = factory.create(context, impression) {
            impression.ad.clickUrl.takeIf(String::isNotEmpty)?.let { url ->
                applicationSettings.getServerUrl(url)?.let { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            }
        }
        itemView.findViewById<TextView>(R.id.adTitle).text = "${state.providerName} ${state.headline}".trim()
        itemView.findViewById<TextView>(R.id.adSubtitle).text = state.description
        itemView.findViewById<TextView>(R.id.firstPrice).text =
            if (state.isFirstPriceClassVisible) "${state.firstPrice} ${state.firstPriceClass}" else state.firstPrice
        itemView.findViewById<TextView>(R.id.secondPrice).apply {
            isVisible = state.isSecondPriceVisible
            text = state.secondPrice
        }
        itemView.findViewById<TextView>(R.id.adPhone).apply {
            isVisible = state.isPhoneNumberVisible
            text = state.phoneNumber
        }
        itemView.setOnClickListener(state.onAdClickedListener)
    }
}
