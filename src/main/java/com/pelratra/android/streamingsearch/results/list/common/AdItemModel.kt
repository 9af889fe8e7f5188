package com.pelratra.android.streamingsearch.results.list.common

import android.view.View

/** What an inline text ad row shows: its provider, texts, up to two prices and a phone number. */
interface AdItemModel {
    val logoUrl: String?
    val logoDescription: String
    val title: CharSequence
    val subtitle: CharSequence
    val firstPriceText: CharSequence
    val firstPriceVisible: Boolean
    val firstPriceSubtitleText: CharSequence
    val firstPriceSubtitleVisible: Boolean
    val secondPriceText: CharSequence
    val secondPriceVisible: Boolean
    val secondPriceSubtitleText: CharSequence
    val secondPriceSubtitleVisible: Boolean
    val phone: CharSequence
    val phoneVisible: Boolean
    val onAdClickedListener: (View) -> Unit
}
