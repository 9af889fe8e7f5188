/*
 * Holds sample composable lambdas that fill the three Kameleon sheet layouts with fixed text and
 * no-op button callbacks. Each sheet preview passes a content lambda declared just below it as its
 * content argument. The centered variant's content receives PaddingValues and applies them as
 * padding to its text. The other two content lambdas run in a ColumnScope without padding.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object KameleonSheetPreviews {
    /**
     * The content lambda is read only when this lambda runs, after the object has finished
     * initializing, so referring to it before its declaration does not give null.
     */
    val centeredBottomSheetPreview: @Composable () -> Unit = {
        KameleonCenteredBottomSheetContent(
            title = "Some title",
            onDismissClick = {},
            content = centeredBottomSheetContentPreview,
        )
    }

    val centeredBottomSheetContentPreview: @Composable ColumnScope.(PaddingValues) -> Unit = {
        KameleonText(
            text = "Really long, long text with a lot of words...could be probably longer than this", modifier = Modifier.padding(
                it
            )
        )
    }

    val bottomSheetPreview: @Composable () -> Unit = {
        KameleonBottomSheetContent(
            title = "Stops",
            subtitle = "Label",
            positiveButton = BottomSheetButton("Done", {}, KameleonButtonVariant.Solid.Base),
            action = BottomSheetButton("Clear", {}, KameleonButtonVariant.Solid.Base),
            negativeButton = BottomSheetButton("Cancel", {}, KameleonButtonVariant.Solid.Base),
            content = bottomSheetContentPreview
        )
    }

    val bottomSheetContentPreview: @Composable ColumnScope.() -> Unit = {
        KameleonText("Some text here")
    }

    val infoBottomSheetPreview: @Composable () -> Unit = {
        KameleonInfoBottomSheetContent(
            button = BottomSheetButton("Done", {}, KameleonButtonVariant.Solid.Action),
            content = infoBottomSheetContentPreview
        )
    }

    val infoBottomSheetContentPreview: @Composable ColumnScope.() -> Unit = {
        KameleonText("Really long, long text with a lot of words...could be probably longer than this")
    }
}
