/*
 * Keeps ready-made composable lambdas for scaffold previews: title-labelled variants of one
 * preview layout, one of them with the menu expanded, and no-op lambdas that draw nothing.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

object KameleonScaffoldPreviews {

    /**
     * Takes the scaffold's padding and ignores it.
     */
    internal val emptyContent: @Composable (PaddingValues) -> Unit = { }

    internal val menuOpenPreview = @Composable {
        KameleonScaffoldPreviewLayout(
            title = "Kameleon Scaffold Menu Open",
            isMenuExpanded = true,
        )
    }

    internal val tabletPreview = @Composable {
        KameleonScaffoldPreviewLayout(
            title = "Kameleon Scaffold Tablet",
        )
    }

    internal val defaultPreview = @Composable {
        KameleonScaffoldPreviewLayout(
            title = "Kameleon Scaffold",
        )
    }

    /**
     * Two separate empty lambdas, each drawing nothing.
     */
    internal val emptySlot = @Composable { }
    internal val secondEmptySlot = @Composable { }
}
