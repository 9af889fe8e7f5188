package com.pelratra.android.core.ui.tooling.compose.preview

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

/**
 * The theme a preview is drawn in.
 */
enum class PreviewTheme(val isDarkTheme: Boolean) {
    Light(false),
    Dark(true),
}

/**
 * Draws [content] in the Kameleon theme of [theme] on the app surface.
 */
@Composable
fun KameleonThemePreview(theme: PreviewTheme = PreviewTheme.Light, content: @Composable () -> Unit) {
    KameleonTheme(isDarkTheme = theme.isDarkTheme) {
        Box(modifier = Modifier.background(KameleonTheme.colorScheme.elevationAppSurface)) {
            content()
        }
    }
}

/**
 * An interaction source that reports focus from the start, so that a preview shows a component's
 * focused look without input.
 */
fun previewFocusInteractionSource(): MutableInteractionSource = object : MutableInteractionSource {
    override val interactions: Flow<Interaction> = flowOf(FocusInteraction.Focus())
    override suspend fun emit(interaction: Interaction) = Unit
    override fun tryEmit(interaction: Interaction): Boolean = true
}
