package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A custom Material 3 Switch component that applies Kameleon design system styling.
 *
 * This Switch wraps Material 3's Switch and customizes its thumb content while
 * using the project's [KameleonSwitchDefaults.defaultColors] for consistent theming.
 *
 * @param modifier The [Modifier] to be applied to this switch.
 * @param onCheckedChange Called when the switch's state changes. If null, the switch will not be interactive.
 * @param checked Current toggled state of the switch.
 * @param enabled Controls the enabled state of the switch.
 */
@Composable
public fun KameleonSwitch(
    modifier: Modifier = Modifier,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    checked: Boolean,
    enabled: Boolean = true
) {
    // The checked state is not stored here, so the caller must feed each new value back through
    // checked. A null onCheckedChange leaves Material 3 showing the switch as read-only.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        thumbContent = KameleonSwitchThumbContent,
        enabled = enabled,
        colors = KameleonSwitchDefaults.defaultColors
    )
}

/**
 * Empty thumb content the size of a switch icon: the thumb keeps its full size in both states.
 */
private val KameleonSwitchThumbContent: @Composable () -> Unit = {
    Box(modifier = Modifier.size(SwitchDefaults.IconSize))
}
