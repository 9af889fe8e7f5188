package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import icons.AppIcons

object KameleonComposables2 {
    /**
     * One shared instance with a fixed key and no tracking; its content is static.
     */
    internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(
        key = -280650517,
        tracked = false,
    ) {
        Column {
            // Both handlers are empty, so pressing either button or dismissing leaves the dialog
            // showing.
            KameleonAlertDialog(
                onDismissRequest = {
                },
                icon = KameleonIconModel(
                    AppIcons.Regular.search,
                    "Search icon",
                ),
                title = "Search",
                text = "Here is an search message",
                confirmText = "OK",
                confirmButton = {
                },
                onDismissText = "Cancel",
            )
        }
    }
}
