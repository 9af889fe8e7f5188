package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pelratra.android.core.ui.tooling.compose.preview.previewFocusInteractionSource

internal object KameleonDropdownPreviews {

    @Preview(name = "Kameleon Dropdown - Types")
    @Composable
    private fun DefaultPreview() {
        // Every sample renders under the kayak skin, so colours and type come from that theme.
        KameleonTheme(skin = KameleonSkinTheme.kayak) {
            Column(
                modifier = Modifier.padding(16.dp),
            ) {
                KameleonText(
                    text = "Default",
                )
                KameleonVerticalSpacer(spacingSize = SpacingSize.Small)
                // Each sample passes an empty options list and a no-op onOptionSelected. The
                // previews therefore show the field's look for a given state, not any selection
                // behaviour.
                KameleonDropdownTextField(
                    currentOption = "Option 1",
                    options = listOf(),
                    onOptionSelected = {},
                    label = "Label",
                )
                KameleonVerticalSpacer(spacingSize = SpacingSize.Medium)
                KameleonText(
                    text = "Disabled",
                )
                KameleonVerticalSpacer(spacingSize = SpacingSize.Small)
                KameleonDropdownTextField(
                    currentOption = "Option 1",
                    options = listOf(),
                    onOptionSelected = {},
                    enabled = false,
                    label = "Label",
                )
                KameleonVerticalSpacer(spacingSize = SpacingSize.Medium)
                KameleonText(
                    text = "Focus",
                )
                KameleonVerticalSpacer(spacingSize = SpacingSize.Small)
                // A static preview gets no real input, so the focused look is driven through this
                // interaction source.
                KameleonDropdownTextField(
                    currentOption = "Option 1",
                    options = listOf(),
                    onOptionSelected = {},
                    label = "Label",
                    interactionSource = previewFocusInteractionSource(),
                )
                KameleonVerticalSpacer(spacingSize = SpacingSize.Medium)
                KameleonText(
                    text = "Complete",
                )
                KameleonVerticalSpacer(spacingSize = SpacingSize.Small)
                KameleonDropdownTextField(
                    currentOption = "Option 1",
                    options = listOf(),
                    onOptionSelected = {},
                    label = "Label",
                )
                KameleonVerticalSpacer(spacingSize = SpacingSize.Medium)
                KameleonText(
                    text = "Error",
                )
                KameleonVerticalSpacer(spacingSize = SpacingSize.Small)
                // Only the message argument sets this sample apart from the default one.
                KameleonDropdownTextField(
                    currentOption = "Option 1",
                    options = listOf(),
                    onOptionSelected = {},
                    message = "Message here",
                    label = "Label",
                )
            }
        }
    }
}
