/*
 * Draws a tappable chip: a bordered Surface holding a main label and, when present, a second
 * smaller line. The TabState argument picks the border and fill colors through two private
 * helpers. A null or blank secondary label counts as absent. Its presence switches the main label
 * to emphasized type and changes the vertical padding. Clicks go through a remembered interaction
 * source, and the themed ripple uses the same color as the Active fill.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview
import com.pelratra.android.core.ui.tooling.compose.preview.PreviewTheme
import com.pelratra.android.core.ui.tooling.compose.rememberInteractionSource
import com.pelratra.android.core.ui.tooling.compose.rememberKameleonRipple

@Composable
public fun KameleonChip(
    modifier: Modifier = Modifier,
    label: String,
    secondaryLabel: String? = null,
    state: TabState = TabState.Default,
    onClick: () -> Unit
) {
    val interactionSource = rememberInteractionSource()
    val ripple = rememberKameleonRipple(
        color = KameleonTheme.colorScheme.elevationAppSurfaceAlt
    )
    // isNullOrBlank counts both "" and "  " as no secondary line. For example, secondaryLabel = "
    // " gives hasSecondary false, so only the main label is shown, in bodyMedium, with the fixed
    // 10.dp vertical padding.
    val hasSecondary = !secondaryLabel.isNullOrBlank()

    Surface(
        shape = KameleonTheme.shapes.medium,
        color = containerColor(state).value,
        border = BorderStroke(KameleonDimens.borderWith, borderColor(state).value),
        modifier = modifier
            .semantics(mergeDescendants = false) {
                // Role.Button lets accessibility services announce the chip as a button, and
                // mergeDescendants = false keeps the two text nodes separate.
                role = Role.Button
            }
            .clickable(
                interactionSource = interactionSource,
                indication = ripple,
                onClick = onClick
            )
    ) {
        // With a secondary line, the vertical padding is the theme's small gap; otherwise it is
        // KameleonDimens.verticalPadding.
        Column(
            modifier = Modifier.padding(
                horizontal = KameleonTheme.gap.medium,
                vertical = if (hasSecondary) KameleonTheme.gap.small else KameleonDimens.verticalPadding
            ),
            horizontalAlignment = Alignment.Start
        ) {
            KameleonText(
                text = label,
                style = if (hasSecondary) {
                    KameleonTheme.typography.bodyMediumEmphasis
                } else {
                    KameleonTheme.typography.bodyMedium
                }
            )

            if (hasSecondary) {
                // hasSecondary is a separate Boolean, so the compiler cannot smart-cast
                // secondaryLabel to non-null, and ?.let unwraps it here.
                secondaryLabel?.let {
                    KameleonText(
                        text = it,
                        style = KameleonTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun KameleonChipsPreview(theme: PreviewTheme) = KameleonThemePreview(theme) {
    // Shows the chip states from ChipComposables.chipStatesPreview under the PreviewTheme it is
    // given.
    ChipComposables.chipStatesPreview()
}

@Composable
private fun borderColor(state: TabState): State<Color> = rememberUpdatedState(
    when (state) {
        TabState.Active -> KameleonTheme.colorScheme.borderFocus
        TabState.Default -> KameleonTheme.colorScheme.borderDefault
    }
)

@Composable
private fun containerColor(state: TabState): State<Color> = rememberUpdatedState(
    when (state) {
        TabState.Active -> KameleonTheme.colorScheme.elevationAppSurfaceAlt
        TabState.Default -> KameleonTheme.colorScheme.elevationAppSurface
    }
)
