package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview
import com.pelratra.android.core.ui.tooling.compose.preview.PreviewTheme
import com.valentinilk.shimmer.Shimmer
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer

/**
 * Width and height have no defaults and size comes first in the chain, so a size set in the
 * caller's modifier is held to these dimensions.
 */
@Composable
fun KameleonPlaceholder(
    modifier: Modifier = Modifier,
    shimmer: Shimmer = rememberKameleonShimmer(),
    shape: Shape = RectangleShape,
    color: Color = KameleonTheme.colorScheme.backgroundDisabledDefault,
    width: Dp,
    height: Dp,
) {
    // The caller's modifier is applied after the sized, shimmering background.
    Box(
        modifier = Modifier
            .size(width, height)
            .shimmer(shimmer)
            .background(color = color, shape = shape)
            .then(modifier),
    )
}

/**
 * Window bounds tie the shimmer to the window rather than to each box, and each call remembers a
 * separate Shimmer instance.
 */
@Composable
fun rememberKameleonShimmer(): Shimmer {
    return rememberShimmer(shimmerBounds = ShimmerBounds.Window)
}

/**
 * Renders KameleonProgressIndicatorPreviewLayout inside KameleonThemePreview for the given theme.
 */
@Composable
private fun KameleonPlaceholderPreview(theme: PreviewTheme) {
    KameleonThemePreview(theme) {
        KameleonProgressIndicatorPreviewLayout()
    }
}
