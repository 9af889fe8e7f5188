/*
 * Holds badge state for one stays result: a flag per badge kind, optional titles and savings, and
 * an optional click handler.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.stays

import android.view.View

/**
 * Because badgeClickCallback has a default but the parameters after it do not, callers can only
 * leave it out by passing those later arguments by name.
 */
internal data class BadgeAid(
    val isPrivateDeal: Boolean,
    val isGreatDeal: Boolean,
    val isMobileRate: Boolean,
    val isGeniusRate: Boolean,
    val isMemberRate: Boolean,
    val isPreviouslyBooked: Boolean,
    val isCashBack: Boolean,
    val isNaverCashBack: Boolean,
    val isLineCashback: Boolean,
    val isDiscountCoupon: Boolean,
    val isPreferred: Boolean,
    val savings: Int?,
    val memberRateTitle: String?,
    val cashBackTitle: String?,
    val naverCashBackTitle: String?,
    val lineCashBackTitle: String?,
    val discountCouponTitle: String?,
    val badgeClickCallback: ((View) -> Unit)? = null,
    val preferredTitle: String?,
    val isPromoted: Boolean,
    val promotedTitle: String?,
    val isCompanyRecommended: Boolean,
    val companyRecommendedTitle: String?
)
