/*
 * Wraps the Material 3 dividers so they stretch across their container, take their thickness from
 * a KameleonSize and default to BorderColors.color. A preview renders both.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth

import androidx.compose.runtime.Composable

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import com.pelratra.android.core.ui.styling.compose.KameleonTheme

import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.VerticalDivider

@Composable
public fun KameleonHorizontalDivider(
    modifier: Modifier = Modifier,
    size: KameleonSize = KameleonSize.Medium,
    color: Color = BorderColors.color,
) {
    // fillMaxWidth is chained after the caller's modifier, so the divider fills whatever width
    // that modifier leaves, and its thickness comes from size.getValue().
    HorizontalDivider(
        modifier = modifier.fillMaxWidth(),
        thickness = size.getValue(),
        color = color,
    )
}

@Composable
public fun KameleonVerticalDivider(
    modifier: Modifier = Modifier,
    size: KameleonSize = KameleonSize.Medium,
    color: Color = BorderColors.color,
) {
    // Mirrors the horizontal divider, with fillMaxHeight chained after the caller's modifier.
    VerticalDivider(
        modifier = modifier.fillMaxHeight(),
        thickness = size.getValue(),
        color = color,
    )
}

/**
 * Renders both dividers with their default size and color inside KameleonTheme, stacked in a
 * Column.
 */
@Preview
@Composable
public fun KameleonDividerPreview() {
    KameleonTheme {
        Column {
            KameleonHorizontalDivider()
            KameleonVerticalDivider()
        }
    }
}
