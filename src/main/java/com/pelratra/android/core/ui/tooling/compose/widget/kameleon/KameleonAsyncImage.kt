package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview

/**
 * Builds the Coil request from the composition's Context and passes it to AsyncImage. Crossfade is
 * off unless asked for. fallback defaults to error, so a null model shows the error painter unless
 * a separate fallback is given. A RoundedShape that carries no shape of its own uses the theme's
 * small shape.
 */
@Composable
public fun KameleonAsyncImage(
    model: Any?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null,
    crossfade: Boolean = false,
    alpha: Float = DefaultStyle.defaultAlpha,
    shape: KameleonShape = DefaultStyle.defaultShape,
    placeholder: Painter? = null,
    error: Painter? = null,
    fallback: Painter? = error,
) = AsyncImage(
    model = ImageRequest.Builder(LocalContext.current).data(model).crossfade(crossfade).build(),
    contentDescription = contentDescription,
    // Clip the image to the requested Kameleon shape; square images stay unclipped
    modifier = when (shape) {
        is KameleonShape.CircleShape -> modifier.clip(CircleShape)
        is KameleonShape.RoundedShape -> modifier.clip(shape.shape ?: KameleonTheme.shapes.small)
        is KameleonShape.SquareShape -> modifier
    },
    placeholder = placeholder,
    error = error,
    fallback = fallback,
    contentScale = contentScale,
    alpha = alpha,
    colorFilter = colorFilter,
)

/**
 * Previews pass a null model, so no data is loaded and only fallback handling applies.
 */
@Composable
public fun KameleonAsyncImageSquarePreview() {
    KameleonThemePreview {
        KameleonAsyncImage(
            model = null,
            shape = KameleonShape.SquareShape,
        )
    }
}

@Composable
public fun KameleonAsyncImageCirclePreview() {
    KameleonThemePreview {
        KameleonAsyncImage(
            model = null,
            shape = KameleonShape.CircleShape,
        )
    }
}

@Composable
public fun KameleonAsyncImageRoundedPreview() {
    KameleonThemePreview {
        KameleonAsyncImage(
            model = null,
            shape = KameleonShape.RoundedShape(),
        )
    }
}
