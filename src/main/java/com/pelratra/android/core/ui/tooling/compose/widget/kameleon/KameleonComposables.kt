/*
 * Holds composable lambdas as properties of a single object, each showing one sample widget with
 * fixed content: a labelled small circular progress indicator, and an alert dialog with a search
 * icon, confirm and dismiss texts, and an empty dismiss handler. Callers invoke a lambda inside a
 * composition to draw its sample.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import icons.AppIcons

public object KameleonComposables {
    public val smallProgressIndicator: @Composable () -> Unit = {
        Column {
            KameleonText(text = "Small progress indicator")
            KameleonCircularProgressIndicator(
                size = ButtonSize.Small
            )
        }
    }

    /**
     * One shared instance; its content is static.
     */
    internal val searchAlertDialog: @Composable () -> Unit = {
        Column {
            KameleonAlertDialog(
                onDismissRequest = {
                },
                icon = KameleonIconModel(
                    AppIcons.Common.search,
                    "Search icon",
                ),
                title = "Search",
                text = "Here is an search message",
                textConfirm = "OK",
                textDismiss = "Cancel",
            )
        }
    }
}
