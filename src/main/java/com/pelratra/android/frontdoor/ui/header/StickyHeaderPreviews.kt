/*
 * Previews the collapsed sticky search header in dark and light, stacking two instances on a
 * highlighted surface with medium spacing between them. Both use the flights vertical and a no-op
 * click handler. The two differ only in their text, so they cover one header with full text and
 * one without a title.
 */
package com.pelratra.android.frontdoor.ui.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonVerticalSpacer
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.SpacingSize
import com.pelratra.android.frontdoor.FrontDoorVertical

object StickyHeaderPreviews {

    @PreviewDarkAndLight
    @Composable
    fun StickyHeaderPreview() {
        KameleonThemePreview {
            Column(
                modifier = Modifier
                    .background(KameleonTheme.colorScheme.elevationAppSurfaceHighlight),
            ) {
                // A title plus a long subtitle shows how the row handles text that may not fit on
                // one line.
                FrontDoorStickyHeader(
                    state = FrontDoorStickyHeaderUiState(
                        searchVertical = FrontDoorVertical.FLIGHTS,
                        title = "SYD - NOS 15 - 21 Jan",
                        subtitle = "Round-trip 1 traveler Economy and longer text here",
                    ),
                    onClick = {},
                )
                KameleonVerticalSpacer(SpacingSize.Medium)
                // A null title shows the layout when only the subtitle line has text.
                FrontDoorStickyHeader(
                    state = FrontDoorStickyHeaderUiState(
                        searchVertical = FrontDoorVertical.FLIGHTS,
                        title = null,
                        subtitle = "Find flights",
                    ),
                    onClick = {},
                )
            }
        }
    }
}
