/*
 * Builds a themed alert dialog on top of the Material 3 AlertDialog. The string-based overload
 * wraps each given value in a composable slot and forwards it to the slot-based overload. That
 * overload reads the shape and colors from ContentColors and hands everything to AlertDialog. Both
 * dialog buttons are transparent text buttons rendered with ContentColors.actionColor provided as
 * content color, and a preview draws the string overload once per preview theme.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import android.annotation.SuppressLint
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.styling.compose.ProvideContentColor
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview
import com.pelratra.android.core.ui.tooling.compose.preview.PreviewTheme
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonPreviews.PreviewThemes

/**
 * Plain-value form. onConfirmClick and onDismissClick default to onDismissRequest, so a caller
 * that passes neither gets buttons that only dismiss the dialog.
 */
@Composable
public fun KameleonAlertDialog(
    @SuppressLint("ModifierParameter") modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    icon: KameleonIconModel? = null,
    title: String? = null,
    text: String? = null,
    textConfirm: String,
    onConfirmClick: () -> Unit = onDismissRequest,
    textDismiss: String? = null,
    onDismissClick: () -> Unit = onDismissRequest,
) {
    // Each null input becomes a null slot rather than an empty composable, so AlertDialog omits
    // that area. For example, title = null gives no title, and textDismiss = null gives no dismiss
    // button even when onDismissClick is set.
    KameleonAlertDialog(
        modifier = modifier,
        onDismissRequest = onDismissRequest,
        icon = icon?.let { { KameleonIcon(painter = icon.painter, contentDescription = icon.contentDescription) } },
        title = title?.let { { KameleonText(text = title, style = KameleonTheme.typography.headerMedium) } },
        text = text?.let { { KameleonText(text = text, style = KameleonTheme.typography.bodyMedium) } },
        confirmButton = { KameleonAlertDialogConfirmButton(text = textConfirm, onClick = onConfirmClick) },
        dismissButton = textDismiss?.let { { KameleonAlertDialogDismissButton(text = textDismiss, onClick = onDismissClick) } },
    )
}

/**
 * Slot form for callers needing custom content; only confirmButton is required, and every other
 * slot may be null.
 */
@Composable
public fun KameleonAlertDialog(
    @SuppressLint("ModifierParameter") modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    icon: (@Composable () -> Unit)? = null,
    title: (@Composable () -> Unit)? = null,
    text: (@Composable () -> Unit)? = null,
    confirmButton: @Composable () -> Unit,
    dismissButton: (@Composable () -> Unit)? = null,
) {
    // Shape and colors come from ContentColors rather than parameters, so every dialog built here
    // shares the same styling.
    val shape = ContentColors.shape
    val containerColor = ContentColors.containerColor
    val iconContentColor = ContentColors.iconContentColor
    val titleContentColor = ContentColors.titleContentColor
    val textContentColor = ContentColors.textContentColor
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = confirmButton,
        modifier = modifier,
        dismissButton = dismissButton,
        icon = icon,
        title = title,
        text = text,
        shape = shape,
        containerColor = containerColor,
        iconContentColor = iconContentColor,
        titleContentColor = titleContentColor,
        textContentColor = textContentColor,
    )
}

@Composable
public fun KameleonAlertDialogConfirmButton(
    text: String,
    onClick: () -> Unit,
    @SuppressLint("ModifierParameter") modifier: Modifier = Modifier,
    enabled: Boolean = true,
    ) {
    // Content inside this wrapper sees ContentColors.actionColor as the current content color.
    ProvideContentColor(color = ContentColors.actionColor) {
        KameleonButton(
            modifier = modifier,
            onClick = onClick,
            text = text,
            enabled = enabled,
            variant = KameleonButtonVariant.Text.Transparent(textStyle = KameleonButtonDefaults.textStyle),
        )
    }
}

/**
 * Unlike the confirm button, this takes no enabled flag, so KameleonButton's own default applies.
 */
@Composable
public fun KameleonAlertDialogDismissButton(
    text: String,
    onClick: () -> Unit,
    @SuppressLint("ModifierParameter") modifier: Modifier = Modifier,
) {
    ProvideContentColor(color = ContentColors.actionColor) {
        KameleonButton(
            modifier = modifier,
            onClick = onClick,
            text = text,
            variant = KameleonButtonVariant.Text.Transparent(textStyle = KameleonButtonDefaults.textStyle),
        )
    }
}

/**
 * Rendered once for each theme supplied by PreviewThemes, with both buttons shown because
 * textDismiss is set; both clicks fall back to the no-op dismiss handler.
 */
@Preview
@Composable
private fun KameleonAlertDialogPreview(
    @PreviewParameter(PreviewThemes::class) theme: PreviewTheme,
) {
    KameleonThemePreview(theme = theme) {
        KameleonAlertDialog(
            onDismissRequest = { /* no-op */ },
            icon = KameleonIconModel(
                painter = painterResource(id = R.drawable.icon_alert),
                contentDescription = null,
            ),
            title = "Test Title",
            text = "Test Text Message",
            textConfirm = "Confirm",
            textDismiss = "Dismiss",
        )
    }
}
