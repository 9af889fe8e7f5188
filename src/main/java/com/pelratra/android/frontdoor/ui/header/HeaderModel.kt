package com.pelratra.android.frontdoor.ui.header

import androidx.annotation.ColorRes

/**
 * What the front door header shows: its [style], the hero image behind it, the greeting, and
 * which of the login button and profile picture are visible.
 */
data class HeaderModel(
    val style: HeaderStyle,
    val heroImage: HeroImage? = null,
    val greetingMessage: Header? = null,
    val loginButtonVisible: Boolean = true,
    val profilePictureVisible: Boolean = false,
) {
    /**
     * The greeting lines and the colour resource of the title.
     */
    data class Header(
        val title: CharSequence,
        val subtitle: CharSequence,
        @ColorRes val titleTextColor: Int,
    )
}

/**
 * Header styles. The regionalized styles lie over a hero image, so they are [Transparent].
 */
sealed interface HeaderStyle {
    /** A style whose background lets the hero image show through. */
    interface Transparent

    data object Default : HeaderStyle

    data object RegionalizedV1 : HeaderStyle, Transparent

    data object RegionalizedV2 : HeaderStyle, Transparent
}

/**
 * The hero image of a regionalized header: the app's own art, or an image loaded from [Remote.remoteUrl].
 */
sealed interface HeroImage {
    data object Default : HeroImage

    data class Remote(val remoteUrl: String) : HeroImage
}
