/*
 * Draws filter chips as clickable, rounded Surfaces whose height, shape, padding and border width
 * come from the text field defaults, so chips match text fields in size. The label chip takes a
 * ToggleState and hands it to three private helpers, which pick the border, container and text
 * colors from the theme. The same state decides whether the label is followed by a chevron or by a
 * tappable clear icon. The icon chip always uses the Default colors and shows one icon plus
 * optional trailing content.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview
import com.pelratra.android.core.ui.tooling.compose.preview.PreviewTheme
import com.pelratra.android.core.ui.tooling.compose.rememberInteractionSource
import com.pelratra.android.core.ui.tooling.compose.rememberKameleonRipple
import icons.kameleon.KameleonIcons

@Composable
private fun KameleonChipsPreview(theme: PreviewTheme) = KameleonThemePreview(theme) {
    // The preview renders only the Default state, so it shows the chevron and never the clear
    // icon.
    val string = "Filter"
    KameleonFilterChip(
        label = string,
        toggleState = ToggleState.Default,
        onClick = {},
        onClearClick = {},
    )
}

@Composable
public fun KameleonFilterChip(
    modifier: Modifier = Modifier,
    label: String,
    toggleState: ToggleState = ToggleState.Default,
    onClick: () -> Unit,
    onClearClick: () -> Unit
) {
    // Each chip remembers its own interaction source and ripple, so pressing one chip animates
    // only that chip; the ripple uses the alternate surface color in both states.
    val interactionSource = rememberInteractionSource()
    val rippleIndication: Indication = rememberKameleonRipple(KameleonTheme.colorScheme.elevationAppSurfaceAlt)
    // The container and border colors are read through the .value of state holders from the
    // helpers below, so each recomposition picks up the current ToggleState.
    Surface(
        modifier = modifier
            .semantics(mergeDescendants = false) {
                // Marks the whole surface as a button for accessibility services.
                role = Role.Button
            }
            .clickable(
                interactionSource = interactionSource,
                indication = rippleIndication,
                enabled = true,
                onClick = onClick,
            )
            .height(KameleonTextFieldDefaults.height),
        shape = KameleonTextFieldDefaults.shape,
        color = containerColor(toggleState = toggleState).value,
        border = borderStroke(toggleState = toggleState).value,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = KameleonTextFieldDefaults.horizontalPaddingDefault),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            KameleonText(
                text = label,
                color = textColor(toggleState = toggleState).value,
                style = KameleonTheme.typography.bodyMediumEmphasis,
                softWrap = true,
            )
            KameleonHorizontalSpacer(spacingSize = SpacingSize.VerySmall)
            // Default shows a plain chevron with no click handler of its own, so a tap anywhere on
            // the chip goes to onClick.
            when (toggleState) {
                ToggleState.Default -> {
                    KameleonIcon(
                        modifier = Modifier.size(KameleonTheme.iconSizes.base),
                        painter = KameleonIcons.chevronDown,
                        contentDescription = stringResource(R.string.KAMELEON_FILTER_CHIP_EXPAND_CONTENT_DESCRIPTION),
                    )
                }

                // In the Active state the icon has its own clickable, so a tap on the icon calls
                // onClearClick instead of the chip's onClick, while a tap elsewhere on the chip
                // still calls onClick.
                ToggleState.Active -> {
                    KameleonIcon(
                        modifier = Modifier
                            .size(KameleonTheme.iconSizes.base)
                            .clickable(
                                onClick = onClearClick,
                            ),
                        painter = KameleonIcons.closeAlt,
                        contentDescription = stringResource(R.string.KAMELEON_FILTER_CHIP_CLEAR_CONTENT_DESCRIPTION),
                        tint = KameleonTheme.colorScheme.backgroundActionContent,
                    )
                }
            }
        }
    }
}

/**
 * Shares the label chip's frame and click handling but has no toggle state, so it is always drawn
 * with the Default border and container colors.
 */
@Composable
public fun KameleonFilterIconChip(
    modifier: Modifier = Modifier,
    iconPainter: Painter,
    trailingContent: @Composable (() -> Unit)? = null,
    onClick: () -> Unit
) {
    val interactionSource = rememberInteractionSource()
    val rippleIndication: Indication = rememberKameleonRipple(KameleonTheme.colorScheme.elevationAppSurfaceAlt)
    Surface(
        modifier = modifier
            .semantics(mergeDescendants = false) {
                role = Role.Button
            }
            .clickable(
                interactionSource = interactionSource,
                indication = rippleIndication,
                enabled = true,
                onClick = onClick,
            )
            .height(KameleonTextFieldDefaults.height),
        shape = KameleonTextFieldDefaults.shape,
        color = containerColor(ToggleState.Default).value,
        border = borderStroke(ToggleState.Default).value,
    ) {
        // Uses the icon padding value instead of the default horizontal padding that the label
        // chip uses.
        Row(
            modifier = Modifier.padding(horizontal = KameleonTextFieldDefaults.horizontalPaddingIcon),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            KameleonIcon(
                modifier = Modifier.size(KameleonTheme.iconSizes.base),
                painter = iconPainter,
            )
            // The spacer is added only with trailing content, so an icon-only chip has no gap
            // after its icon.
            if (trailingContent != null) {
                KameleonHorizontalSpacer(spacingSize = SpacingSize.Tiny)
                trailingContent()
            }
        }
    }
}

/**
 * rememberUpdatedState keeps one state holder across recompositions and replaces its value each
 * time; the border width is the same in both states, and only the color moves from the default
 * border to the strong border.
 */
@Composable
private fun borderStroke(toggleState: ToggleState) = rememberUpdatedState(
    newValue = when (toggleState) {
        ToggleState.Default -> BorderStroke(
            width = KameleonTextFieldDefaults.borderWith,
            color = KameleonTheme.colorScheme.borderDefault,
        )

        ToggleState.Active -> BorderStroke(
            width = KameleonTextFieldDefaults.borderWith,
            color = KameleonTheme.colorScheme.borderStrong,
        )
    },
)

/**
 * Default blends into the app surface, while Active switches to the action background, which pairs
 * with the action content color used by textColor and by the clear icon tint.
 */
@Composable
private fun containerColor(toggleState: ToggleState) = rememberUpdatedState(
    newValue = when (toggleState) {
        ToggleState.Default -> KameleonTheme.colorScheme.elevationAppSurface
        ToggleState.Active -> KameleonTheme.colorScheme.backgroundActionDefault
    },
)

/**
 * Follows containerColor case by case so the label contrasts with its background; for example,
 * Active puts action content on the action background.
 */
@Composable
private fun textColor(toggleState: ToggleState) = rememberUpdatedState(
    newValue = when (toggleState) {
        ToggleState.Default -> KameleonTheme.colorScheme.elevationAppContent
        ToggleState.Active -> KameleonTheme.colorScheme.backgroundActionContent
    },
)
