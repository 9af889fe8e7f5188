/*
 * Draws a full-width bar of fixed height that shows either an indeterminate linear progress
 * animation with a one-line label over its left side, or, once the caller sets isDone, a one-line
 * completion text followed by an optional icon. AnimatedContent keyed on isDone switches between
 * the two private layouts, so the transition runs each time that flag changes. Both labels use the
 * progress indicator text style and the same medium start gap, so the text keeps its horizontal
 * position across the switch. A preview lays out three sample states for each preview theme.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonPreviews
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview
import com.pelratra.android.core.ui.tooling.compose.preview.PreviewTheme
import icons.kameleon.KameleonIcons.SearchStateHolder

@Composable
private fun InProgress(
    text: String,
) {
    // The Box stacks the label on top of the bar rather than beside it, so a label of any length
    // overlaps the animation instead of narrowing it.
    Box(contentAlignment = Alignment.Center) {
        KameleonLinearProgressIndicator(modifier = Modifier.fillMaxWidth())

        KameleonText(
            modifier = Modifier
                .padding(start = KameleonTheme.gap.medium)
                .align(Alignment.CenterStart),
            text = text,
            style = KameleonProgressIndicator.getTextStyle(),
            maxLines = 1,
        )
    }
}

@Composable
private fun CompletedProgress(
    text: String,
    icon: KameleonIconModel?,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(KameleonTheme.gap.verySmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        KameleonText(
            modifier = Modifier.padding(start = KameleonTheme.gap.medium),
            text = text,
            style = KameleonProgressIndicator.getTextStyle(),
            maxLines = 1,
        )
        // With a null icon only the text is shown, and spacedBy adds gaps only between children,
        // so no trailing space is left after the text.
        if (icon != null) {
            KameleonIcon(
                icon,
                modifier = Modifier.size(KameleonTheme.iconSizes.large),
                tint = KameleonTheme.colorScheme.foregroundNegativeDefault,
            )
        }
    }
}

@Composable
fun KameleonHorizontalProgressIndicator(
    modifier: Modifier = Modifier,
    inProgressText: String,
    completedText: String = KameleonProgressIndicator.completedText(),
    completedIcon: KameleonIconModel? = KameleonProgressIndicator.completedIcon(),
    isDone: Boolean = false,
) {
    // The lambda receives the state being shown, not isDone itself, because old and new content
    // can both be composed during the transition. Height and width are set on the container, so
    // its size stays fixed while the content changes.
    AnimatedContent(
        targetState = isDone,
        modifier = modifier
            .height(KameleonProgressIndicator.preferredHeight)
            .fillMaxWidth(),
        label = "ProgressIndicatorDoneAnimation",
    ) { hasProgressFinished ->
        if (hasProgressFinished) {
            CompletedProgress(
                text = completedText,
                icon = completedIcon,
            )
        } else {
            InProgress(text = inProgressText)
        }
    }
}

@Composable
private fun KameleonLinearProgressIndicator(
    modifier: Modifier = Modifier,
) {
    // A transparent track means only the moving segment is drawn in the progress colour, and the
    // rest of the bar shows whatever lies behind it.
    androidx.compose.material3.LinearProgressIndicator(
        modifier = modifier,
        color = KameleonTheme.colorScheme.backgroundProgressEndDefault,
        trackColor = Color.Transparent,
    )
}

@KameleonPreviews
@Composable
private fun KameleonButtonsPreview(theme: PreviewTheme) {
    KameleonThemePreview(theme) {
        KameleonProgressIndicatorPreviewLayout()
    }
}

@Composable
internal fun KameleonProgressIndicatorPreviewLayout() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        KameleonSpacer(SpacingSize.Medium)
        // This sample keeps the default isDone of false, so it stays in progress. The next one
        // shows the default completed text and icon, and the last overrides both to show a failure
        // state.
        KameleonHorizontalProgressIndicator(
            inProgressText = "Searching for lower prices…",
        )
        KameleonSpacer(SpacingSize.Medium)
        KameleonHorizontalProgressIndicator(
            inProgressText = "Loading...",
            isDone = true,
        )
        KameleonSpacer(SpacingSize.Medium)
        KameleonHorizontalProgressIndicator(
            inProgressText = "Loading...",
            completedText = "Loading failed",
            completedIcon = KameleonIconModel(SearchStateHolder.wifiNa),
            isDone = true,
        )
    }
}
