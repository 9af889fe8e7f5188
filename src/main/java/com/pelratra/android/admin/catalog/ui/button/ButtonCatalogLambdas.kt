/*
 * Holds ready-made composable lambdas that each render one sample KameleonButton or
 * KameleonIconButton with a no-op onClick, so a lazy list can use them as items. Each sample
 * changes only a few arguments, such as variant, icon, icon alignment, width or size, so
 * neighbouring samples can be compared. Every button lambda has a LazyItemScope receiver and can
 * only be invoked inside a lazy list item. buttonsScreenContent instead wraps ButtonsScreen with
 * no receiver. Labels are resolved from string resources at composition time.
 */
package com.pelratra.android.admin.catalog.ui.button

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.BadgeSize
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.BorderStyle
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonButtonVariant
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.IconAlignment
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonButton
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonIconButton
import com.pelratra.android.R
import icons.kameleon.KameleonIcons as IconSet

/**
 * Keeping the lambdas as vals in an object creates each one once, so callers pass the same
 * instance on every recomposition.
 */
internal object ButtonCatalogLambdas {

    val progressButtonItem: @Composable LazyItemScope.() -> Unit = {
        KameleonButton(
            onClick = {},
            text = stringResource(R.string.CATALOG_SOLID_BUTTON),
            variant = KameleonButtonVariant.Solid.Progress,
        )
    }

    /**
     * Differs from actionButtonItem in variant and in setting IconAlignment.End. actionButtonItem
     * leaves alignment at KameleonButton's default.
     */
    val negativeButtonItem: @Composable LazyItemScope.() -> Unit = {
        KameleonButton(
            onClick = {},
            text = stringResource(R.string.CATALOG_SOLID_NEGATIVE_BUTTON),
            iconPainter = IconSet.SearchStateHolder.search,
            iconAlignment = IconAlignment.End,
            variant = KameleonButtonVariant.Solid.Negative,
        )
    }

    val actionButtonItem: @Composable LazyItemScope.() -> Unit = {
        KameleonButton(
            onClick = {},
            text = stringResource(R.string.CATALOG_SOLID_ACTION_BUTTON),
            iconPainter = IconSet.SearchStateHolder.search,
            variant = KameleonButtonVariant.Solid.Action,
        )
    }

    val outlineButtonItem: @Composable LazyItemScope.() -> Unit = {
        KameleonButton(
            onClick = {},
            text = stringResource(R.string.CATALOG_OUTLINE_BUTTON),
            variant = KameleonButtonVariant.Outline,
        )
    }

    /**
     * Uses the same Outline variant as outlineButtonItem but adds an icon and fillMaxWidth = true,
     * so the button spans the item's width.
     */
    val stretchedButtonItem: @Composable LazyItemScope.() -> Unit = {
        KameleonButton(
            onClick = {},
            text = stringResource(R.string.CATALOG_STRETCHED_BUTTON),
            iconPainter = IconSet.SearchStateHolder.search,
            fillMaxWidth = true,
            variant = KameleonButtonVariant.Outline,
        )
    }

    val textButtonItem: @Composable LazyItemScope.() -> Unit = {
        KameleonButton(
            onClick = {},
            text = stringResource(R.string.CATALOG_TEXT_BUTTON),
            variant = KameleonButtonVariant.Text.Default,
        )
    }

    /**
     * Transparent is constructed with its parameter defaults, unlike Text.Default, which is
     * referenced as an object.
     */
    val textTransparentButtonItem: @Composable LazyItemScope.() -> Unit = {
        KameleonButton(
            onClick = {},
            text = stringResource(R.string.CATALOG_TEXT_TRANSPARENT_BUTTON),
            variant = KameleonButtonVariant.Text.Transparent(),
        )
    }

    /**
     * Leaves size and variant at KameleonIconButton's defaults, as a baseline for the two Large
     * items below.
     */
    val defaultSearchIconButtonItem: @Composable LazyItemScope.() -> Unit = {
        KameleonIconButton(
            onClick = {},
            painter = IconSet.SearchStateHolder.search,
        )
    }

    val largeSearchIconButtonItem: @Composable LazyItemScope.() -> Unit = {
        KameleonIconButton(
            onClick = {},
            painter = IconSet.SearchStateHolder.search,
            size = BadgeSize.Large,
            variant = BorderStyle.Outline,
        )
    }

    /**
     * Matches largeSearchIconButtonItem except that the border style is Solid.Action instead of
     * Outline.
     */
    val largeActionIconButtonItem: @Composable LazyItemScope.() -> Unit = {
        KameleonIconButton(
            onClick = {},
            painter = IconSet.SearchStateHolder.search,
            size = BadgeSize.Large,
            variant = BorderStyle.Solid.Action,
        )
    }

    /**
     * Has no LazyItemScope receiver, so it fits a plain composable slot.
     */
    val buttonsScreenContent: @Composable () -> Unit = {
        ButtonsScreen()
    }

}
