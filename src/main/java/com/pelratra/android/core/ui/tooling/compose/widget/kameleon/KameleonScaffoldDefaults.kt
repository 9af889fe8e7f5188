/*
 * Gathers scaffold and top app bar values from KameleonTheme: zero window insets, the app surface
 * color, level2 elevation, and small header and body text styles. Each value is a composable
 * getter, so it is resolved against the current theme every time it is read.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

/**
 * Default Values for our composables
 */
internal object KameleonScaffoldDefaults {
    /**
     * All four insets are zero, so this default adds no inset padding around the content.
     */
    val contentWindowInsets: WindowInsets @Composable get() = WindowInsets(0, 0, 0, 0)
    val containerColor: Color @Composable get() = KameleonTheme.colorScheme.elevationAppSurface
    val elevation: Dp @Composable get() = KameleonTheme.elevations.level2
    val subtitleTextStyle: TextStyle @Composable get() = KameleonTheme.typography.bodySmall
    val titleTextStyle: TextStyle @Composable get() = KameleonTheme.typography.headerSmall

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun topAppBarColors(): TopAppBarColors {
        val colorScheme = KameleonTheme.colorScheme
        // The container keeps the same app surface color when content scrolls, so the bar does not
        // change color on scroll; navigation, title and action content all use
        // elevationAppContent.
        return TopAppBarDefaults.topAppBarColors(
            containerColor = colorScheme.elevationAppSurface,
            scrolledContainerColor = colorScheme.elevationAppSurface,
            navigationIconContentColor = colorScheme.elevationAppContent,
            titleContentColor = colorScheme.elevationAppContent,
            actionIconContentColor = colorScheme.elevationAppContent,
        )
    }
}
