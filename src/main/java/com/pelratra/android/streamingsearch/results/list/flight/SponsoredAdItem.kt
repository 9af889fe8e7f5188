package com.pelratra.android.streamingsearch.results.list.flight

import android.view.View

/** What an inline flight ad's row shows: its texts and prices, which of them show, and its click. */
interface SponsoredAdViewState {
    val logoUrl: String?
    val providerName: String
    val headline: String
    val description: String
    val firstPrice: String
    val firstPriceClass: String
    val isFirstPriceClassVisible: Boolean
    val secondPrice: String
    val isSecondPriceVisible: Boolean
    val phoneNumber: String
    val isPhoneNumberVisible: Boolean
    val onAdClickedListener: (View) -> Unit
}

/** An inline flight ad's row as [SponsoredAdItemFactory] makes it from the ad's impression. */
class SponsoredAdItem(
    override val logoUrl: String?,
    override val providerName: String,
    override val headline: String,
    override val description: String,
    override val firstPrice: String,
    val isFirstPriceVisible: Boolean,
    override val firstPriceClass: String,
    override val isFirstPriceClassVisible: Boolean,
    override val secondPrice: String,
    override val isSecondPriceVisible: Boolean,
    val secondPriceClass: String,
    val isSecondPriceClassVisible: Boolean,
    override val phoneNumber: String,
    override val isPhoneNumberVisible: Boolean,
    val isRankingCriteriaDisclaimerVisible: Boolean,
    override val onAdClickedListener: (View) -> Unit,
) : SponsoredAdViewState
