package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

public object KameleonComposables {
    /**
     * A composable lambda built once and reused, showing the small progress indicator under a
     * caption.
     */
    public val LambdaState: @Composable () -> Unit = {
        Column {
            KameleonText(text = "Small progress indicator")
            KameleonCircularProgressIndicator(
                size = ButtonSize.Small
            )
        }
    }
}
