/*
 * Carries the display values for a highlighted car provider, such as price with its badge type,
 * button labels and variant, rating text, features and an optional booking link. Every field
 * except buttonVariant has a default, so only that one must be given, and the default state is not
 * visible.
 */
package com.pelratra.android.streamingsearch.results.details.car

import uistate.UiState
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonButtonVariant

data class CarHighlightedProviderUiState(
    val isVisible: Boolean = false,
    val providerLogo: String = "",
    val paymentType: String = "",
    val price: String = "",
    val priceType: CarDealBadgeType = CarDealBadgeType.DEFAULT,
    val pricingModelLabel: String = "",
    val buttonLabel: String = "",
    val buttonVariant: KameleonButtonVariant,
    val rating: String = "",
    val ratingDescription: String = "",
    val carFeatures: List<CarFeature> = emptyList(),
    val bookingUrl: String? = null,
) : UiState
