package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

/**
 * A Kameleon radio button. Without [onClick] it only shows its state (a list row that holds it
 * takes the taps).
 */
@Composable
fun KameleonRadioButton(
    selected: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: (() -> Unit)? = null,
) {
    RadioButton(
        selected = selected,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = KameleonDefaults.radioButtonDefaultColors(),
    )
}

/**
 * A count with buttons to lower it (not below zero) and raise it; [onClick] gets the new count.
 */
@Composable
fun KameleonCounter(
    value: Int,
    modifier: Modifier = Modifier,
    onClick: (Int) -> Unit,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        KameleonButton(onClick = { onClick(value - 1) }, text = "−", enabled = value > 0, variant = KameleonButtonVariant.Outline)
        KameleonText(text = value.toString(), style = KameleonTheme.typography.bodyMediumEmphasis, modifier = Modifier)
        KameleonButton(onClick = { onClick(value + 1) }, text = "+", variant = KameleonButtonVariant.Outline)
    }
}
