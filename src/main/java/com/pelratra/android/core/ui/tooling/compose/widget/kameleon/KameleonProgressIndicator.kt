/*
 * Supplies shared values for a progress indicator's sizing, text style and completed state. The
 * visible completed text and the icon both read the same string resource, so they change together
 * when it does. The functions read the theme and resources, so they must be called from
 * composition.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.R
import icons.kameleon.KameleonIcons.SearchStateHolder

object KameleonProgressIndicator {
    val preferredHeight: Dp = 44.dp

    @Composable
    fun getTextStyle(): TextStyle {
        return KameleonTheme.typography.bodyMedium
    }

    @Composable
    fun completedText(): String {
        return stringResource(R.string.KAMELEON_PROGRESS_INDICATOR_COMPLETE_STATE_LABEL)
    }

    /**
     * Pairs the check icon with the same string that completedText returns.
     */
    @Composable
    fun completedIcon(): KameleonIconModel {
        return KameleonIconModel(
            SearchStateHolder.check,
            stringResource(R.string.KAMELEON_PROGRESS_INDICATOR_COMPLETE_STATE_LABEL),
        )
    }
}
