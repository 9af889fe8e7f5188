package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A Kameleon checkbox. It reacts to taps only while [isInteractive] and given [onCheckChanged];
 * otherwise it only shows its state (a list row that holds it takes the taps).
 */
@Composable
fun KameleonCheckbox(
    checked: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isInteractive: Boolean = true,
    onCheckChanged: ((Boolean) -> Unit)? = null,
) {
    Checkbox(
        checked = checked,
        onCheckedChange = onCheckChanged.takeIf { isInteractive },
        modifier = modifier,
        enabled = enabled,
        colors = KameleonCheckBoxDefaults.checkBoxDefaultColors(),
    )
}
