package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

object KameleonScaffoldPreviews {

    /**
     * Scaffold content that ignores its padding and draws nothing.
     */
    internal val lambda6: @Composable (PaddingValues) -> Unit = { }

    /**
     * Only this preview opens the menu; the others keep the layout's default.
     */
    internal val lambda5 = @Composable {
        KameleonScaffoldPreviewLayout(
            title = "Kameleon Scaffold Menu Open",
            isMenuExpanded = true,
        )
    }

    internal val lambda4 = @Composable {
        KameleonScaffoldPreviewLayout(
            title = "Kameleon Scaffold Tablet",
        )
    }

    internal val lambda3 = @Composable {
        KameleonScaffoldPreviewLayout(
            title = "Kameleon Scaffold",
        )
    }

    /**
     * Empty content for preview slots that need nothing drawn.
     */
    internal val lambda2 = @Composable { }
    internal val lambda1 = @Composable { }
}
