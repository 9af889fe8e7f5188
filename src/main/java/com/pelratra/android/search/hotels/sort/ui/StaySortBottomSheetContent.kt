/*
 * Draws the sort sheet's frame: a full-width column filled with the theme's first elevation
 * surface, holding a centered title row whose dismiss tap calls onClose, then the caller's
 * content.
 */
package com.pelratra.android.search.hotels.sort.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.SheetCenteredTitleRow

/** The sort sheet's chrome: its [header] with a close button above the [content]. */
@Composable
fun StaySortBottomSheetContent(
    header: String,
    onClose: () -> Unit,
    content: @Composable () -> Unit,
) {
    // The background is set on the column, so it colours both the title row and the content.
    Column(modifier = Modifier.fillMaxWidth().background(KameleonTheme.colorScheme.elevationOneSurface)) {
        SheetCenteredTitleRow(title = header, onDismissClick = onClose)
        content()
    }
}
