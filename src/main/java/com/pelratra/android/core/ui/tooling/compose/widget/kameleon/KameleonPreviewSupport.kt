package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Preview helpers of the Kameleon components.
 */

/** Shows a preview in the light and in the dark theme. */
@Preview(name = "Light")
@Preview(name = "Dark", uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
annotation class PreviewAllLightDarkThemes

/** Spacing steps of the previews; space400 is four steps of 4dp. */
object DesignTokens {
    object spacing {
        val space400: Dp = 16.dp
    }
}

/** A column of preview samples inside [contentPadding]. */
@Composable
fun KameleonLazyColumn(contentPadding: PaddingValues, content: @Composable ColumnScope.() -> Unit) {
    Column(modifier = Modifier.padding(contentPadding), content = content)
}

/** A named background a preview sample is drawn on. */
data class ContentColorDescriptor(val name: String, val color: Color)

/** Draws [content] once on each of [backgrounds], side by side, each under its name. */
@Composable
fun ColorCombination(backgrounds: List<ContentColorDescriptor>, content: @Composable (Color) -> Unit) {
    Row {
        backgrounds.forEach { background ->
            Column(modifier = Modifier.background(background.color)) {
                KameleonText(text = background.name, modifier = Modifier.padding(4.dp))
                content(background.color)
            }
        }
    }
}
