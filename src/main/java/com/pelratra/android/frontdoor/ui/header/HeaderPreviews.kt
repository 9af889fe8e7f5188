/*
 * Renders the front door header in three static preview setups, each shown in dark and light and
 * wrapped in the Kameleon preview theme on a neutral background. Every preview lists all verticals
 * with flights selected, passes no image URL and gives a no-op selection callback. The previews
 * differ only in the state flags and in whether the surrounding box adds padding. Because they are
 * private, nothing outside this object can call them.
 */
package com.pelratra.android.frontdoor.ui.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview
import com.pelratra.android.frontdoor.FrontDoorVertical

object HeaderPreviews {

    @PreviewDarkAndLight
    @Composable
    private fun HeaderPreviewVertical() {
        KameleonThemePreview {
            Box(
                modifier = Modifier
                    .background(KameleonTheme.colorScheme.backgroundAltNeutral)
                    .padding(32.dp),
            ) {
                // Sticky header with the logo hidden; carrier code and badge count are not passed
                // here, so they take whatever defaults the state class declares.
                FrontDoorHeader(
                    state = FrontDoorUiState(
                        title = "Hey, Alex",
                        subtitle = "Where are you going today?",
                        verticals = FrontDoorVertical.entries.toList(),
                        selectedVertical = FrontDoorVertical.FLIGHTS,
                        sticky = true,
                        showLogo = false,
                        imageUrl = null,
                    ),
                    onVerticalSelected = {},
                )
            }
        }
    }

    @PreviewDarkAndLight
    @Composable
    private fun HeaderPreviewBranded() {
        KameleonThemePreview {
            Box(
                modifier = Modifier
                    .background(KameleonTheme.colorScheme.backgroundAltNeutral)
                    .padding(32.dp),
            ) {
                // Not sticky and with the logo shown, plus a carrier code and a badge count of 8,
                // so every branded field of the state is filled.
                FrontDoorHeader(
                    state = FrontDoorUiState(
                        title = "Hey, Alex",
                        subtitle = "Where are you going today?",
                        verticals = FrontDoorVertical.entries.toList(),
                        selectedVertical = FrontDoorVertical.FLIGHTS,
                        sticky = false,
                        showLogo = true,
                        imageUrl = null,
                        carrierCode = "CK",
                        badgeCount = 8,
                    ),
                    onVerticalSelected = {},
                )
            }
        }
    }

    @PreviewDarkAndLight
    @Composable
    private fun HeaderPreviewPlain() {
        KameleonThemePreview {
            // This state is identical to the branded preview, and only the 32dp padding is
            // dropped, so the box is sized to the header itself with no background margin around
            // it.
            Box(
                modifier = Modifier
                    .background(KameleonTheme.colorScheme.backgroundAltNeutral),
            ) {
                FrontDoorHeader(
                    state = FrontDoorUiState(
                        title = "Hey, Alex",
                        subtitle = "Where are you going today?",
                        verticals = FrontDoorVertical.entries.toList(),
                        selectedVertical = FrontDoorVertical.FLIGHTS,
                        sticky = false,
                        showLogo = true,
                        imageUrl = null,
                        carrierCode = "CK",
                        badgeCount = 8,
                    ),
                    onVerticalSelected = {},
                )
            }
        }
    }
}
