/*
 * Draws a badge in negative container and content colours, in two forms. One form shows a count
 * that is capped as text, and the other shows the bare Badge with no content. A preview shows both
 * forms.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Badge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview

@Composable
fun KameleonNotificationBadge(
    modifier: Modifier = Modifier,
    count: Int,
) {
    // The text is recomputed only when count changes. For example, 150 gives "99+" and 7 gives
    // "7", while 0 or a negative value is printed as is.
    val countText = remember(count) {
        when {
            count > 99 -> "99+"
            else -> count.toString()
        }
    }
    Badge(
        modifier = modifier,
        containerColor = NegativeColors.containerColor,
        contentColor = NegativeColors.contentColor,
    ) {
        // A single centred line keeps "99+" from wrapping inside the badge.
        KameleonText(
            text = countText,
            style = KameleonTheme.typography.bodySmallEmphasis,
            maxLines = 1,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Uses the same colours as the counted form but passes no content lambda, so nothing is drawn
 * inside the badge.
 */
@Composable
fun KameleonNotificationBadge(
    modifier: Modifier = Modifier,
) {
    Badge(
        modifier = modifier,
        containerColor = NegativeColors.containerColor,
        contentColor = NegativeColors.contentColor,
    )
}

/**
 * Int.MAX_VALUE exercises the cap, so the first badge shows "99+".
 */
@PreviewAllLightDarkThemes
@Composable
fun KameleonNotificationBadgePreview() {
    KameleonThemePreview {
        KameleonLazyColumn(contentPadding = PaddingValues(DesignTokens.spacing.space400)) {
            KameleonNotificationBadge(count = Int.MAX_VALUE)
            KameleonNotificationBadge()
        }
    }
}
