/*
 * Renders the shared card preview layout in the IDE preview pane.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun KameleonCardsPreview() {
    KameleonCardsPreviewLayout()
}
