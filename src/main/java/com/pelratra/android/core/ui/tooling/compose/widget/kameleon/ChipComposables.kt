/*
 * Renders a preview column that shows a KameleonChip for each pairing of two label setups with
 * every TabState entry, stacked 8dp apart inside 16dp padding.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ChipComposables {

    internal val chipStatesPreview: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The first pair has no secondary label and the second has one, so each TabState
            // appears in both forms; the backslash stops the dollar sign from starting a string
            // template.
            listOf("Label" to null, "Secondary" to "\$2300").forEach { (label, secondaryLabel) ->
                TabState.entries.forEach { tabState ->
                    KameleonChip(
                        label = label,
                        secondaryLabel = secondaryLabel,
                        state = tabState,
                        onClick = {},
                    )
                }
            }
        }
    }
}
