package com.pelratra.android.appbase.ui.component

/**
 * A link inside a text: the URL it opens and whether the link text is underlined.
 */
data class ClickableLinkConfig(
    val url: String,
    val isUnderlined: Boolean,
)
