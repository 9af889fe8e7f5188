/*
 * Renders a highlighted car rental deal as a Compose card built from Kameleon design-system
 * widgets. CarHighlightedDealCard stacks four parts from top to bottom: the provider row (logo,
 * payment type and price), a deal button, a clickable rating row and a grid of car features. Every
 * part reads from one CarHighlightedProviderUiState and holds no state of its own. User input
 * leaves only through the onEvent callback: the button sends BookOrViewDealAction and the rating
 * row sends ShowInfoDetails.
 */
package com.pelratra.android.streamingsearch.results.details.car

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview
import com.pelratra.android.core.ui.tooling.compose.preview.PreviewTheme
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.ContainerStyle
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonAsyncImage
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonButton
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonCard
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonHorizontalSpacer
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonIcon
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonText
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonVerticalSpacer
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.SpacingSize
import com.pelratra.android.R
import icons.kameleon.KameleonIcons.SearchStateHolder
import windowsize.WidthClass

/**
 * Shows one feature as a small icon followed by its label. Both use the placeholder foreground
 * color, and the label wraps to at most two lines.
 */
@Composable
fun CarFeatureItem(feature: CarFeature) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(KameleonTheme.gap.veryTiny),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        KameleonIcon(
            painter = painterResource(feature.iconResId),
            modifier = Modifier.size(KameleonTheme.iconSizes.small),
            tint = KameleonTheme.colorScheme.foregroundInputPlaceholder,
        )
        KameleonText(
            text = feature.label,
            color = KameleonTheme.colorScheme.foregroundInputPlaceholder,
            style = KameleonTheme.typography.bodySmall,
            maxLines = 2,
        )
    }
}

@Composable
fun CarFeaturesInfo(carFeatures: List<CarFeature>) {
    // Two columns on compact widths, three otherwise
    val cellsNumber = if (KameleonTheme.windowSizeClass.widthClass == WidthClass.Compact) 2 else 3
    // Cells fill each row from left to right. For example, five features on a compact width (two
    // columns) give three rows, and the last row holds one cell.
    LazyVerticalGrid(
        columns = GridCells.Fixed(cellsNumber),
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(KameleonTheme.gap.verySmall),
        horizontalArrangement = Arrangement.spacedBy(KameleonTheme.gap.small),
    ) {
        // Each feature becomes one cell. No key is given, so cells are identified by their
        // position in the list.
        items(carFeatures) {
            CarFeatureItem(feature = it)
        }
    }
}

/**
 * Entry point for the whole card. onEvent defaults to a no-op, so the card can be shown without an
 * event handler, and any click then does nothing.
 */
@Composable
fun CarHighlightedDealCard(
    uiState: CarHighlightedProviderUiState,
    onEvent: (DealAction) -> Unit = { },
) {
    // The style is rebuilt from the current theme colors on each composition, so it follows light
    // and dark theme changes.
    val cardVariant = getKameleonCardVariantAllBrands()
    KameleonCard(style = cardVariant) {
        Column(
            modifier = Modifier
                .padding(KameleonTheme.gap.medium),
        ) {
            // The call order below sets the vertical order of the sections inside the padded
            // column; the spacers give the gaps between them.
            CarProviderInfo(uiState = uiState)
            KameleonVerticalSpacer(spacingSize = SpacingSize.Small)
            DealButton(uiState = uiState, onEvent = onEvent)
            KameleonVerticalSpacer(spacingSize = SpacingSize.VerySmall)
            RatingInfo(uiState = uiState, onEvent = onEvent)
            CarFeaturesInfo(uiState.carFeatures)
        }
    }
}

@Composable
fun CarProviderInfo(uiState: CarHighlightedProviderUiState) {
    // Puts the provider column and the price column side by side, top-aligned, with the provider
    // column placed first.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        ProviderInfo(uiState)
        ProviderPriceInfo(uiState)
    }
}

@Composable
private fun DealButton(
    uiState: CarHighlightedProviderUiState,
    onEvent: (DealAction) -> Unit,
) {
    // Both the label and the visual variant come from the state. Any click sends only
    // BookOrViewDealAction and passes no extra data.
    KameleonButton(
        text = uiState.buttonLabel,
        variant = uiState.buttonVariant,
        fillMaxWidth = true,
        onClick = { onEvent(DealAction.BookOrViewDealAction) },
    )
}

/**
 * Preview wrapper that renders CarHighlightedDealPreview inside the given preview theme.
 */
@Composable
private fun HighlightedProviderComposeViewPreview500(
    theme: PreviewTheme,
) {
    KameleonThemePreview(theme) {
        CarHighlightedDealPreview()
    }
}

@Composable
private fun ProviderInfo(uiState: CarHighlightedProviderUiState) {
    Column {
        // The same bundled painter is used as the placeholder while the logo loads and as the
        // fallback when the model is null.
        val logo = painterResource(R.drawable.provider_logo)
        KameleonAsyncImage(
            model = uiState.providerLogo,
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight(),
            contentDescription = stringResource(id = R.string.ACCESSIBILITY_CAR_PROVIDER_LOGO),
            contentScale = ContentScale.Fit,
            placeholder = logo,
            fallback = logo,
        )
        KameleonVerticalSpacer(spacingSize = SpacingSize.VerySmall)
        // fillMaxWidth(0.6f) takes 60 percent of the maximum width this column is offered, so long
        // payment text wraps instead of pushing the price column aside.
        KameleonText(
            text = uiState.paymentType,
            modifier = Modifier.fillMaxWidth(0.6f),
            color = KameleonTheme.colorScheme.foregroundNeutralDefault,
            style = KameleonTheme.typography.bodySmall,
        )
    }
}

@Composable
private fun ProviderPriceInfo(uiState: CarHighlightedProviderUiState) {
    Column(
        horizontalAlignment = Alignment.End,
    ) {
        // The when covers every CarDealBadgeType value with no else branch, so adding a new badge
        // type stops compilation until it gets a color here.
        val priceColor = when (uiState.priceType) {
            CarDealBadgeType.DEFAULT -> KameleonTheme.colorScheme.elevationOneContent
            CarDealBadgeType.MOBILE_RATE -> KameleonTheme.colorScheme.foregroundSpecialDefault
            CarDealBadgeType.CHEAPEST -> KameleonTheme.colorScheme.foregroundPositiveDefault
        }
        KameleonText(
            text = uiState.price,
            color = priceColor,
            style = KameleonTheme.typography.headerXsmall,
        )
        KameleonText(
            text = uiState.pricingModelLabel,
            color = KameleonTheme.colorScheme.elevationOneContent,
            style = KameleonTheme.typography.bodySmall,
        )
    }
}

@Composable
fun RatingInfo(
    uiState: CarHighlightedProviderUiState,
    onEvent: (DealAction) -> Unit,
) {
    // The whole row, not just the icon, is the tap target for ShowInfoDetails. Its height is fixed
    // at 44dp, and wrapContentWidth keeps the tap area only as wide as its content.
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .height(44.dp)
            .clickable { onEvent(DealAction.ShowInfoDetails) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The background is applied before the padding, so the padding falls inside the rounded
        // colored badge. If the two modifiers were swapped, the color would hug the text with no
        // inner margin.
        KameleonText(
            text = uiState.rating,
            modifier = Modifier
                .background(
                    color = KameleonTheme.colorScheme.backgroundActionDefault,
                    shape = RoundedCornerShape(KameleonTheme.gap.tiny),
                )
                .padding(
                    start = KameleonTheme.gap.tiny,
                    top = KameleonTheme.gap.veryTiny,
                    end = KameleonTheme.gap.tiny,
                    bottom = KameleonTheme.gap.veryTiny,
                ),
            color = KameleonTheme.colorScheme.backgroundActionContent,
            style = KameleonTheme.typography.bodySmallEmphasis,
        )
        KameleonHorizontalSpacer(spacingSize = SpacingSize.VerySmall)
        KameleonText(
            text = uiState.ratingDescription,
            color = KameleonTheme.colorScheme.elevationOneContent,
            style = KameleonTheme.typography.bodySmallEmphasis,
        )
        KameleonHorizontalSpacer(spacingSize = SpacingSize.Tiny)
        // The info icon has its own content description. Taps on it are handled by the row's
        // clickable, not by the icon.
        KameleonIcon(
            painter = SearchStateHolder.info,
            modifier = Modifier.size(KameleonTheme.iconSizes.small),
            contentDescription = stringResource(R.string.ACCESSIBILITY_CAR_PROVIDER_RATING_INFO),
            tint = KameleonTheme.colorScheme.elevationOneContent,
        )
    }
}

/**
 * Builds a custom flat card style: theme surface and content colors, a default border, and zero
 * elevation, so the border alone separates the card from the background.
 */
@Composable
private fun getKameleonCardVariantAllBrands(): ContainerStyle {
    return ContainerStyle.Custom(
        backgroundColor = KameleonTheme.colorScheme.elevationOneSurface,
        borderColor = KameleonTheme.colorScheme.borderDefault,
        contentColor = KameleonTheme.colorScheme.elevationOneContent,
        elevation = 0.dp,
    )
}
