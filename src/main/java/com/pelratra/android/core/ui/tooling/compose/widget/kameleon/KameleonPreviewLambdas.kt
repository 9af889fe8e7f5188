/*
 * Holds composable lambdas that each render one preview layout, so that preview content can be
 * passed around as a value.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.runtime.Composable

internal object KameleonPreviewLambdas {
    internal val progressIndicatorPreview: @Composable () -> Unit = {
        KameleonProgressIndicatorPreviewLayout()
    }

    val topAppBarPreview: @Composable () -> Unit = {
        TopAppBarPreviewLayout()
    }
}
