/*
 * Holds the ready-to-bind texts and visibility flags of one inline car ad as an AdItemModel.
 */
package com.pelratra.android.streamingsearch.results.list.car

import android.view.View
import com.pelratra.android.streamingsearch.results.list.common.AdItemModel

/**
 * Each text has a matching visible flag. CarInlineAdFactory fills absent texts with empty strings
 * and keeps null only for logoUrl, so views should check the flags and not the texts.
 */
data class IrisCarInlineAdViewModel(
    override val logoUrl: String?,
    override val logoDescription: String,
    override val title: CharSequence,
    override val subtitle: CharSequence,
    override val firstPriceText: CharSequence,
    override val firstPriceVisible: Boolean,
    override val firstPriceSubtitleText: CharSequence,
    override val firstPriceSubtitleVisible: Boolean,
    override val secondPriceText: CharSequence,
    override val secondPriceVisible: Boolean,
    override val secondPriceSubtitleText: CharSequence,
    override val secondPriceSubtitleVisible: Boolean,
    override val phone: CharSequence,
    override val phoneVisible: Boolean,
    override val onAdClickedListener: (View) -> Unit,
) : AdItemModel
