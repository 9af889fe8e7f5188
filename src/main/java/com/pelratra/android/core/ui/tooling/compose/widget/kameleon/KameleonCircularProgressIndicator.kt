/*
 * Shows an indeterminate circular spinner whose diameter comes from a ButtonSize, plus a preview.
 * The stroke width, track colour and arc colour all come from CircularProgressDefaults, and the
 * stroke ends are rounded. The preview stacks a Medium spinner and a Small one inside a padded
 * lazy column.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview
import com.pelratra.android.core.ui.tooling.compose.preview.PreviewTheme

/**
 * No progress value is passed, so the spinner always animates indefinitely; callers only choose
 * the modifier and the size, which defaults to Medium.
 */
@Composable
fun KameleonCircularProgressIndicator(
    modifier: Modifier = Modifier,
    size: ButtonSize = ButtonSize.Medium,
) {
    // The size from size.value comes before the caller's modifier, so it fixes the bounds first,
    // and a later size in modifier cannot enlarge it.
    CircularProgressIndicator(
        modifier = Modifier
            .size(size.value)
            .then(modifier),
        strokeWidth = CircularProgressDefaults.circularStrokeWidth,
        trackColor = CircularProgressDefaults.circularTrackColor,
        color = CircularProgressDefaults.circularColor,
        strokeCap = StrokeCap.Round,
    )
}

/**
 * Takes the theme as a parameter and passes it to KameleonThemePreview.
 */
@PreviewAllLightDarkThemes
@Composable
private fun KameleonCircularProgressIndicatorPreview(theme: PreviewTheme) {
    KameleonThemePreview(theme) {
        KameleonLazyColumn(contentPadding = PaddingValues(DesignTokens.spacing.space400)) {
            KameleonCircularProgressIndicator()
            KameleonCircularProgressIndicator(
                modifier = Modifier.padding(top = DesignTokens.spacing.space400),
                size = ButtonSize.Small,
            )
        }
    }
}
