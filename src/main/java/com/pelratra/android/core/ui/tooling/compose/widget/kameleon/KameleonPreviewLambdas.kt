package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.runtime.Composable

internal object KameleonPreviewLambdas {
    /**
     * Holds the progress indicator preview layout as a reusable composable value.
     */
    internal val lambda1: @Composable () -> Unit = {
        KameleonProgressIndicatorPreviewLayout()
    }

    /**
     * Holds TopAppBarPreviewLayout as a composable value that can be passed around.
     */
    val lambda_1: @Composable () -> Unit = {
        TopAppBarPreviewLayout()
    }
}
