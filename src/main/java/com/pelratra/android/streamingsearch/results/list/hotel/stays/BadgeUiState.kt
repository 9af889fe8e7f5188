/*
 * Describes how a stay result's badge is drawn: an icon given by resource id or URL, text, a
 * separator, an info button, a discount label, colors and an end icon. Most parts have their own
 * visibility flag, and two click handlers receive the tapped View.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.stays

import android.view.View

internal interface BadgeUiState {
    /**
     * Both an icon resource id and a nullable URL are offered, and nothing here says which one
     * wins.
     */
    val badgeIconResId: Int
    val badgeIconUrl: String?
    val badgeIconVisible: Boolean

    val badgeText: CharSequence?
    val badgeTextVisible: Boolean

    val badgeSeparatorVisible: Boolean

    val badgeInfoVisible: Boolean
    val badgeInfoText: CharSequence?
    val badgeInfoTextVisible: Boolean
    val badgeInfoBackgroundResId: Int

    val badgeContainerBackgroundResId: Int
    val badgeContainerVisible: Boolean

    val badgeDiscountText: CharSequence?
    val badgeDiscountVisible: Boolean
    val badgeDiscountTextColor: Int
    val badgeDiscountBackgroundResId: Int

    val badgeColor: Int
    val badgeTextColor: Int
    val badgeEndIconVisible: Boolean
    val badgeEndIconResId: Int

    val rectangularBadgeIconVisible: Boolean

    /**
     * Handlers receive the clicked View, so they fit Android click callbacks.
     */
    fun onBadgeContainerClicked(view: View)
    fun onBadgeInfoButtonClicked(view: View)
}
