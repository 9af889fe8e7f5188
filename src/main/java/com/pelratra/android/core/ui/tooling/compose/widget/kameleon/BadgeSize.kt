package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

/**
 * Represents the different size variants for a Badge within the Kameleon design system.
 */
enum class BadgeSize {
    /**
     * Entries run from smallest to largest, so ordinal order matches size.
     */
    Tiny,

    Small,

    Large,
}
