/*
 * Fixed sizes that KameleonChip uses for its border width and single-line vertical padding.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

public object KameleonDimens {
    public val verticalPadding: Dp = 10.dp
    public val borderWith: Dp = 2.dp
}
