/*
 * Closed set of label variants, each exposing label text; only Price adds a separate price string.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

sealed interface KameleonLabel {
    val label: String

    data class Small(override val label: String) : KameleonLabel

    data class Large(override val label: String) : KameleonLabel

    data class Price(override val label: String, val priceText: String) : KameleonLabel
}
