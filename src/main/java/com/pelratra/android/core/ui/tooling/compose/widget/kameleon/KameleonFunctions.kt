/*
 * Provides a clickable, action-styled text built on KameleonText, and a themed preview of
 * KameleonAlertDialog.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.preview.PreviewTheme
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview

/**
 * The color is always the theme's action foreground, so callers can change only the style, not the
 * color; the default textStyle is computed at each call.
 */
@Composable
fun KameleonActionText(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = KameleonTextStyle.getTextStyle(),
) {
    // The click handler is chained after the caller's modifier, so, for example, padding passed in
    // sits outside the clickable area.
    KameleonText(
        text = text,
        modifier = modifier.clickable(onClick = onClick),
        color = KameleonTheme.colorScheme.foregroundActionDefault,
        style = textStyle,
    )
}

/**
 * Wraps the dialog in KameleonThemePreview for the given theme; onDismissRequest is an empty
 * lambda.
 */
@Composable
@Preview
private fun KameleonAlertDialogPreview(theme: PreviewTheme) = KameleonThemePreview(theme) {
    KameleonAlertDialog(
        title = "This is a KameleonAlertDialog Title",
        text = "The text goes here",
        onDismissRequest = {},
        textConfirm = "Got It",
        textDismiss = "Hide"
    )
}
