/*
 * Holds a composable lambda that lays out two checked, interactive checkboxes side by side in a
 * padded row, each on a white background, with a medium spacer between them.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object KameleonCheckboxLambdas {
    /**
     * Because it is an internal var, code inside the module can swap this lambda for another.
     */
    internal var checkedCheckboxesPreview: @Composable () -> Unit = @Composable {
        Row(modifier = Modifier.padding(16.dp)) {
            Box(modifier = Modifier.background(color = Color.White)) {
                KameleonCheckbox(
                    checked = true,
                    isInteractive = true,
                )
            }
            KameleonHorizontalSpacer(SpacingSize.Medium)
            Box(modifier = Modifier.background(color = Color.White)) {
                // This checkbox matches the first one, except that it also passes an empty
                // onCheckChanged handler.
                KameleonCheckbox(
                    checked = true,
                    isInteractive = true,
                    onCheckChanged = { }
                )
            }
        }
    }
}
