/*
 * Shows StayInlineSortLayout three times, separated by tiny spacers, in light and dark previews.
 * This lets the zero-result, few-result and ten-result states be compared side by side.
 */
package com.pelratra.android.search.hotels.sort.ui.inline

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonSpacer
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.SpacingSize
import com.pelratra.android.R

@PreviewLightDark
@Composable
fun StayInlineSortLayoutPreview() {
    KameleonTheme {
        Column {
            // Zero results with the no-results message resource; the count text takes its plural
            // form for zero.
            StayInlineSortLayout(
                StayInlineSortUiState(
                    0,
                    true,
                    R.string.INLINE_SORT_NO_RESULTS_MATCHED,
                    R.string.HOTEL_SORT_OPTION_DEALS
                )
            )
            KameleonSpacer(SpacingSize.Tiny)
            StayInlineSortLayout(
                StayInlineSortUiState(
                    5,
                    true,
                    R.string.INLINE_SORT_FEW_RESULTS_MATCHED,
                    R.string.HOTEL_SORT_OPTION_DEALS
                )
            )
            KameleonSpacer(SpacingSize.Tiny)
            // Only two values are passed by position and the sort label is named, so the
            // constructor parameters between them keep their defaults.
            StayInlineSortLayout(StayInlineSortUiState(10, false, selectedSortLabelRes = R.string.HOTEL_SORT_OPTION_DEALS))
        }
    }
}
