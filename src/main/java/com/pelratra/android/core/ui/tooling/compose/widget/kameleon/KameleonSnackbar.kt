package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarVisuals
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview
import com.pelratra.android.core.ui.tooling.compose.preview.PreviewTheme

/**
 * Represents the [ComposableComponent] for Main App Specs design system's Snackbar.
 *
 * @param snackbarData the state of the Snackbar.
 * @param modifier the [Modifier] to apply to this layout.
 * @param actionOnNewLine boolean whether the action should be placed on a new line if the text is too long, default is false
 * @param shape the shape of the snackbar, replaces [DialogStyle.shape]
 * @param containerColor the background color of the snackbar, replaces [DialogStyle.color]
 * @param contentColor the text color of the snackbar, replaces [DialogStyle.contentColor]
 * @param actionColor the text color of the "Action" button when provided, replaces [DialogStyle.actionColor]
 * @param actionContentColor the content color of the "Action" slot when provided, replaces [DialogStyle.actionContentColor]
 * @param dismissActionContentColor the content color of the "Dismiss" slot when provided, replaces [DialogStyle.dismissActionContentColor]
 *
 * ## Examples
 *
 * ```
 * fun snackbarExample() {
 *     KameleonSnackbar(
 *          snackbarData = snackbarData,
 *          actionOnNewLine = false
 *     )
 * }
 * ```
 */
@Composable
fun KameleonSnackbar(
    snackbarData: SnackbarData,
    modifier: Modifier = Modifier,
    actionOnNewLine: Boolean = false,
    shape: Shape = DialogStyle.shape,
    containerColor: Color = DialogStyle.color,
    contentColor: Color = DialogStyle.contentColor,
    actionColor: Color = DialogStyle.actionColor,
    actionContentColor: Color = DialogStyle.actionContentColor,
    dismissActionContentColor: Color = DialogStyle.dismissActionContentColor,
) {
    // The caller's modifier comes first and DialogStyle.padding is appended after it, so the
    // padding sits inside whatever size or offset the caller applies.
    Snackbar(
        modifier = modifier.padding(DialogStyle.padding),
        action =
        snackbarData.visuals.actionLabel?.let { actionLabel ->
            {
                // Built only when actionLabel is non-null. A null label leaves the action slot
                // null, so no action button is shown.
                TextButton(
                    onClick = snackbarData::performAction,
                    colors = ButtonDefaults.textButtonColors(contentColor = actionColor),
                ) {
                    // The label is drawn in actionColor (KameleonText doesn't follow the button's
                    // content colour). actionContentColor is passed to Snackbar separately.
                    KameleonText(
                        text = actionLabel,
                        color = actionColor,
                        style = KameleonTheme.typography.bodyMediumEmphasis,
                    )
                }
            }
        },
        dismissAction =
        if (snackbarData.visuals.withDismissAction) {
            {
                // Present only when the visuals request a dismiss action. Clicking it calls
                // dismiss on the data rather than performAction.
                IconButton(
                    onClick = snackbarData::dismiss,
                ) {
                    KameleonIcon(KameleonTheme.icons.cancel, tint = dismissActionContentColor)
                }
            }
        } else {
            null
        },
        actionOnNewLine = actionOnNewLine,
        shape = shape,
        containerColor = containerColor,
        contentColor = contentColor,
        actionContentColor = actionContentColor,
        dismissActionContentColor = dismissActionContentColor,
    ) {
        // The message uses KameleonText's default style in the snackbar's content colour. Only the
        // action label sets an explicit text style.
        KameleonText(snackbarData.visuals.message, color = contentColor)
    }
}

/**
 * Represents the [ComposableComponent] for Main App Specs design system's SnackbarHost.
 *
 * @param hostState the state of the [SnackbarHost]
 * @param modifier the [Modifier] to apply to this layout.
 *
 * ## Examples
 *
 * ```
 * fun snackbarExample() {
 *     KameleonSnackbarHost(
 *          hostState = SnackbarHostState()
 *     )
 * }
 * ```
 */
@Composable
fun KameleonSnackbarHost(
    hostState: SnackbarHostState,
    modifier: Modifier = Modifier,
) {
    // Order matters. Navigation bar insets are applied first. wrapContentWidth then lets the
    // snackbar be narrower than the host and centers it. widthIn finally caps it at
    // DialogStyle.maxWidth. Hosted snackbars always use KameleonSnackbar's default styling.
    SnackbarHost(
        hostState = hostState,
        modifier =
        modifier
            .navigationBarsPadding()
            .wrapContentWidth(align = Alignment.CenterHorizontally)
            .widthIn(max = DialogStyle.maxWidth),
        snackbar = { snackBarData ->
            KameleonSnackbar(snackBarData)
        },
    )
}

/**
 * The stub data sets both an action label and withDismissAction, so the preview shows both
 * optional slots.
 */
@Composable
private fun KameleonSnackbarPreview(theme: PreviewTheme) {
    KameleonThemePreview(theme) {
        Column(modifier = Modifier.padding(16.dp)) {
            KameleonSnackbar(
                snackbarData = object : SnackbarData {
                    override val visuals: SnackbarVisuals = object : SnackbarVisuals {
                        override val message: String = "Snackbar message"
                        override val actionLabel: String? = "Action"
                        override val withDismissAction: Boolean = true
                        override val duration: SnackbarDuration = SnackbarDuration.Short
                    }

                    // No host is waiting on a result, so both callbacks do nothing.
                    override fun performAction() {}

                    override fun dismiss() {}
                },
            )
        }
    }
}
