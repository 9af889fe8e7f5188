/*
 * Compose preview of CarHighlightedDealCard filled with sample data for a visible highlighted
 * deal. It builds Feature samples and converts them into CarFeature values. It reads the book
 * button label from resources, then passes the whole state with a no-op event handler so taps do
 * nothing.
 */
package com.pelratra.android.streamingsearch.results.details.car

import android.content.res.Configuration

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonButtonVariant
import com.pelratra.android.R

@Preview(device = Devices.PIXEL_6_PRO, showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
internal fun CarHighlightedDealPreview() {
    // Nine samples use only the check and warning icons, so both icon kinds render next to labels
    // of different lengths.
    val features = listOf(
        Feature(
            label = "Free cancellation (48h)",
            iconResId = R.drawable.ic_kameleon_check
        ),
        Feature(
            label = "Liability coverage",
            iconResId = R.drawable.ic_kameleon_warning
        ),
        Feature(
            label = "Fair fuel policy: same to same",
            iconResId = R.drawable.ic_kameleon_check
        ),
        Feature(
            label = "Security deposit: 500€",
            iconResId = R.drawable.ic_kameleon_check
        ),
        Feature(
            label = "Unlimited kilometres",
            iconResId = R.drawable.ic_kameleon_check
        ),
        Feature(
            label = "Collision damage waiver",
            iconResId = R.drawable.ic_kameleon_warning
        ),
        Feature(
            label = "Theft coverage",
            iconResId = R.drawable.ic_kameleon_check
        ),
        Feature(
            label = "Fuel policy: full-to-full",
            iconResId = R.drawable.ic_kameleon_warning
        ),
        Feature(
            label = "Kaboom: This is a new feature",
            iconResId = R.drawable.ic_kameleon_check
        )
    )
    // Holds the button style, which is passed below as buttonVariant; the button text comes from
    // the string resource instead.
    val buttonText = KameleonButtonVariant.Solid.Progress
    // stringResource is read inside the composable before the state is built, because it needs the
    // composition's resources.
    val bookButtonLabel = stringResource(R.string.CAR_PROVIDER_HIGHLIGHTED_DEAL_BOOK_BUTTON_LABEL)
    Column(modifier = Modifier.padding(KameleonTheme.gap.small)) {
        // CarFeature takes the icon first and the label second, which is the reverse of Feature's
        // field order.
        CarHighlightedDealCard(
            uiState = CarHighlightedProviderUiState(
                isVisible = true,
                providerLogo = "https://seekvectors.com/files/download/booking.com-logo.png",
                paymentType = "Pay now",
                price = "$25",
                priceType = CarDealBadgeType.CHEAPEST,
                pricingModelLabel = "per day",
                buttonLabel = bookButtonLabel,
                buttonVariant = buttonText,
                rating = "4.5",
                ratingDescription = "Excellent",
                carFeatures = features.map { CarFeature(it.iconResId, it.label) }
            ),
            onEvent = {}
        )
    }
}
