/*
 * Preview composables for the modal bottom sheet: a full variant with title, subtitle and three
 * text buttons, and a title-only variant. Each variant remembers its own standard sheet state and
 * passes empty click and dismiss callbacks, so interacting with it changes nothing. The OnSurface
 * lambdas wrap the matching sheet in a Surface filled with the theme's highlight surface color.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

@OptIn(ExperimentalMaterial3Api::class)
internal object BottomSheetPreviews {
    internal val dragHandle = @Composable { BottomSheetDefaults.DragHandle() }

    /**
     * Typed with a ColumnScope receiver so it can be passed as the sheet's content; the title-only
     * variant keeps its own identical copy below.
     */
    internal val fullSheetContent: @Composable ColumnScope.() -> Unit =
        {
            CountryListView()
        }

    internal val fullSheet =
        @Composable
        {
            // Starting in the Expanded value means the sheet is shown open in a static preview
            // rather than hidden.
            val sheetState = rememberStandardBottomSheetState(SheetValue.Expanded)

            // Built ahead of the sheet call only so it has a name; the Clear and Cancel buttons
            // below are built inline in the same way.
            val stopSheetButton =
                BottomSheetButton(
                    text = "Done",
                    variant = KameleonButtonVariant.Solid.Base,
                    onClick = {},
                )

            // The three buttons fill the end, close and start slots; all their onClick lambdas and
            // onDismissRequest are empty.
            KameleonModalBottomSheet(
                title = "Stops",
                subtitle = "Label",
                endIcon = stopSheetButton,
                closeIcon =
                    BottomSheetButton(
                        text = "Clear",
                        variant = KameleonButtonVariant.Solid.Base,
                        onClick = {},
                    ),
                startIcon =
                    BottomSheetButton(
                        text = "Cancel",
                        variant = KameleonButtonVariant.Solid.Base,
                        onClick = {},
                    ),
                sheetState = sheetState,
                onDismissRequest = {},
                content = fullSheetContent,
            )
        }

    /**
     * The sheet lambda itself is handed to Surface as its content.
     */
    internal val fullSheetOnSurface =
        @Composable { Surface(color = KameleonTheme.colorScheme.elevationAppSurfaceHighlight, content = fullSheet) }

    internal val titleOnlySheetContent: @Composable ColumnScope.() -> Unit =
        {
            CountryListView()
        }

    /**
     * Passes only a title, so the subtitle and button slots take whatever defaults the sheet
     * defines.
     */
    internal val titleOnlySheet =
        @Composable {
            val sheetState = rememberStandardBottomSheetState(SheetValue.Expanded)

            KameleonModalBottomSheet(
                title = "Some title only",
                sheetState = sheetState,
                onDismissRequest = {},
                content = titleOnlySheetContent,
            )
        }

    internal val titleOnlySheetOnSurface =
        @Composable { Surface(color = KameleonTheme.colorScheme.elevationAppSurfaceHighlight, content = titleOnlySheet) }
}
