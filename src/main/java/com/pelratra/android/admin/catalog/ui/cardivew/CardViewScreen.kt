/*
 * Builds the card catalog content: a scrolling, padded column on the highlighted surface colour
 * that shows the same four card styles twice, first with rounded shapes and then with rectangular
 * ones. CardsPreview draws one set of outline, solid, bordered and inline cards for the shape it
 * receives, and picks each label by whether that shape is rounded. The preview renders the whole
 * screen inside the theme.
 */
package com.pelratra.android.admin.catalog.ui.cardivew

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pelratra.android.R
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.ContainerStyle
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonCard
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonText
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.ShapeType

@Composable
internal fun CardViewScreen(
    modifier: Modifier = Modifier
) {
    // Modifier order matters here: the background comes before the padding, so it fills the whole
    // area, and scrolling comes after the padding, so the content scrolls within the padded
    // bounds.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(KameleonTheme.colorScheme.elevationAppSurfaceHighlight)
            .padding(KameleonTheme.gap.medium)
            .verticalScroll(rememberScrollState())
    ) {
        // The first call takes the default Rounded shape. Each call emits its own leading and
        // trailing spacer, so two medium gaps separate the rounded set from the rectangle set.
        CardsPreview()
        CardsPreview(shapeType = ShapeType.Rectangle)
    }
}

/**
 * Emits spacer, card, spacer for four container styles, each card filling the width at a fixed 120
 * dp height. The shape argument changes only the card shape and which label string is chosen.
 */
@Composable
private fun CardsPreview(
    shapeType: ShapeType = ShapeType.Rounded
) {
    Spacer(modifier = Modifier.size(KameleonTheme.gap.medium))
    KameleonCard(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp),
        style = ContainerStyle.Outline,
        shape = shapeType,
    ) {
        // A rounded shape takes the first string; any other shape, such as Rectangle, falls to the
        // rectangle string.
        KameleonText(
            text = if (shapeType.isRounded) {
                stringResource(R.string.CATALOG_OUTLINED_CARD)
            } else {
                stringResource(R.string.CATALOG_OUTLINED_RECTANGLE_CARD)
            },
            modifier = Modifier.padding(KameleonTheme.gap.medium)
        )
    }
    Spacer(modifier = Modifier.size(KameleonTheme.gap.medium))
    // Same size and padding as the outline card above; only the style and the pair of label
    // strings differ.
    KameleonCard(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp),
        style = ContainerStyle.Base.Solid,
        shape = shapeType,
    ) {
        KameleonText(
            text = if (shapeType.isRounded) {
                stringResource(R.string.CATALOG_SOLID_ROUNDED_CARD)
            } else {
                stringResource(R.string.CATALOG_SOLID_RECTANGLE_CARD)
            },
            modifier = Modifier.padding(KameleonTheme.gap.medium)
        )
    }
    Spacer(modifier = Modifier.size(KameleonTheme.gap.medium))
    KameleonCard(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp),
        style = ContainerStyle.Base.SolidWithBorder,
        shape = shapeType,
    ) {
        KameleonText(
            text = if (shapeType.isRounded) {
                stringResource(R.string.CATALOG_SOLID_ROUNDED_CARD_WITH_BORDER)
            } else {
                stringResource(R.string.CATALOG_SOLID_RECTANGLE_CARD_WITH_BORDER)
            },
            modifier = Modifier.padding(KameleonTheme.gap.medium)
        )
    }
    Spacer(modifier = Modifier.size(KameleonTheme.gap.medium))
    KameleonCard(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp),
        style = ContainerStyle.Base.Inline,
        shape = shapeType,
    ) {
        KameleonText(
            text = if (shapeType.isRounded) {
                stringResource(R.string.CATALOG_SOLID_ROUNDED_CARD_ELEVATED)
            } else {
                stringResource(R.string.CATALOG_SOLID_RECTANGLE_CARD_ELEVATED)
            },
            modifier = Modifier.padding(KameleonTheme.gap.medium)
        )
    }
    // A trailing gap after the last card; between the two calls it adds to the next call's leading
    // spacer.
    Spacer(modifier = Modifier.size(KameleonTheme.gap.medium))
}

@Preview
@Composable
private fun CardStylesScreenPreview() {
    // Passes true as the theme's first argument and renders the screen with its default modifier.
    KameleonTheme(true) {
        CardViewScreen()
    }
}
