package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.runtime.Composable

internal object KameleonPreviewLambdas2 {
    /**
     * Holds TopAppBarPreviewLayout as a composable value that can be passed around.
     */
    val lambda_1: @Composable () -> Unit = {
        TopAppBarPreviewLayout()
    }
}
