/*
 * Holds composable lambdas that render divider samples. One draws labelled horizontal and vertical
 * dividers in medium and large sizes. The other draws that same content on a themed surface. Both
 * are plain values that callers invoke like any composable function.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

internal object KameleonLambdas {

    // Sample horizontal and vertical dividers in both sizes
    val dividerSamples: @Composable () -> Unit = {
        Column {
            KameleonText(text = "Horizontal Divider Medium")
            KameleonSpacer(SpacingSize.Tiny)
            KameleonHorizontalDivider(size = KameleonSize.Medium)
            KameleonText(text = "Horizontal Divider Large")
            KameleonSpacer(SpacingSize.Tiny)
            KameleonHorizontalDivider(size = KameleonSize.Large)
            KameleonSpacer(SpacingSize.Large)
            // The row fills the width but has a fixed 200 dp height, which gives the vertical
            // dividers beside their labels a bounded space to lay out in.
            Row(modifier = Modifier.fillMaxWidth().height(200.dp)) {
                KameleonText(text = "Vertical Divider Medium")
                KameleonSpacer(SpacingSize.Tiny)
                KameleonVerticalDivider(size = KameleonSize.Medium)
                KameleonSpacer(SpacingSize.Large)
                KameleonText(text = "Vertical Divider Large")
                KameleonSpacer(SpacingSize.Tiny)
                KameleonVerticalDivider(size = KameleonSize.Large)
            }
        }
    }

    /**
     * Reuses dividerSamples inside a Surface tinted with the theme's app surface elevation colour,
     * so the dividers can be judged against that background.
     */
    val dividerSamplesSurface: @Composable () -> Unit = {
        Surface(color = KameleonTheme.colorScheme.elevationAppSurface) {
            dividerSamples()
        }
    }
}
