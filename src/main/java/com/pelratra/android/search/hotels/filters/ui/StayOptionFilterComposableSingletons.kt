/*
 * Previews the option filter list with two checked entries, one enabled and one disabled, and
 * ignores every event.
 */
package com.pelratra.android.search.hotels.filters.ui

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.listitem.ListItemModel

/**
 * lambda1 is a var holding the preview call, so module code can replace it.
 */
object StayOptionFilterComposableSingletons {
    // <editor-fold defaultstate="collapsed" desc="composable properties">
    @SuppressLint("ComposableLambdaParameterNaming")
    internal var lambda1: @Composable () -> Unit = {
        StayOptionFilterPreviewContent()
    }
    // </editor-fold>

    object StayOptionFilterPreviewContent {
        @Composable
        operator fun invoke() {
            // Both rows share the Price label and differ only in title, key and enabled flag, so
            // the preview shows a checked row in its enabled and disabled forms side by side.
            StayOptionFilter(
                entries = listOf(
                    ListItemModel.Selectable.ListItemEntry(title = "Option 1", showDivider = false, labelOrGroupKey = "1", rightTextLabel = "Price", checked = true, enabled = true),
                    ListItemModel.Selectable.ListItemEntry(title = "Option 2", showDivider = false, labelOrGroupKey = "2", rightTextLabel = "Price", checked = true, enabled = false),
                ),
                onEvent = { }
            )
        }
    }
}
