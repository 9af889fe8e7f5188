/*
 * Provides a tab composable for Kameleon labels, plus a grid header helper used by its preview.
 * KameleonTab picks a text style from the label's subtype, wraps a Material Tab with a minimum
 * height, and stacks the label above an optional price line. The header extension adds one centred
 * title cell to a lazy grid, and the preview places that grid inside a themed preview wrapper.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview
import com.pelratra.android.core.ui.tooling.compose.preview.PreviewTheme

@Composable
fun KameleonTab(
    item: KameleonLabel,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This when is used as a value and has no else branch, so adding a KameleonLabel subtype fails
    // to compile until it gets a style here. Small and Price share bodySmallEmphasis.
    val typography = when (item) {
        is KameleonLabel.Large -> KameleonTheme.typography.bodyMediumEmphasis
        is KameleonLabel.Small -> KameleonTheme.typography.bodySmallEmphasis
        is KameleonLabel.Price -> KameleonTheme.typography.bodySmallEmphasis
    }
    Tab(
        onClick = onClick,
        selected = selected,
        modifier = Modifier.heightIn(
            min = KameleonFieldDefaults.minHeight,
        ).then(modifier)
    ) {
        Column {
            KameleonText(
                text = item.label,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                textAlign = TextAlign.Center,
                style = typography,
            )
            // Price labels show their price below the label
            if (item is KameleonLabel.Price) {
                // The is-check above smart-casts item, which is what makes priceText readable
                // here.
                KameleonText(
                    text = item.priceText,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    textAlign = TextAlign.Center,
                    style = KameleonTheme.typography.bodySmall,
                )
            }
        }
    }
}

@Composable
private fun KameleonTabPreview(theme: PreviewTheme) {
    KameleonThemePreview(theme) {
        // The grid has one fixed column, so each item, including the header, takes the full width.
        LazyVerticalGrid(columns = GridCells.Fixed(1)) {
            header("KameleonTab")
        }
    }
}

internal fun LazyGridScope.header(title: String) {
    item {
        Box(contentAlignment = Alignment.Center) {
            KameleonText(
                text = title,
                textAlign = TextAlign.Center,
                style = KameleonTheme.typography.headerMedium,
                color = KameleonTheme.contentColor,
            )
        }
    }
}
