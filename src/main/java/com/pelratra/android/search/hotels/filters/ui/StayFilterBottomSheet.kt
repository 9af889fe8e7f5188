/*
 * Lays out the body of a stay-filter modal bottom sheet: a title row, caller-supplied filter
 * content, and a footer with reset and show-results buttons that floats over the content. Three
 * measured pixel heights (title row, footer, content) are kept in remembered state and set by
 * onSizeChanged after each layout. The first frame therefore sees zeros, and a later pass corrects
 * the layout. The footer's vertical offset combines those heights with the sheet's current offset
 * and the available height. Two previews render the sheet with fifty rows of dummy content.
 */
package com.pelratra.android.search.hotels.filters.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.IntOffset
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonPreviews
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview
import com.pelratra.android.core.ui.tooling.compose.preview.PreviewTheme
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonButtonVariant
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonButton
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonHorizontalDivider
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonHorizontalSpacer
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonSheetDefaults
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.SheetCenteredTitleRow
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.SpacingSize
import com.pelratra.android.R
import kotlin.math.max
import kotlin.math.min

/**
 * A composable function that represents a content within a stay filter bottom sheet.
 *
 * @param modifier The modifier to be applied to the sheet content.
 * @param sheetState The state of the bottom sheet.
 * @param title The title of the bottom sheet.
 * @param isResetEnabled Flag indicating whether the reset button is enabled.
 * @param resultsCount The number of results to be displayed in the footer button.
 * @param onDismissClick Callback to be invoked when the bottom sheet is dismissed.
 * @param onResetClick Callback to be invoked when the reset button is clicked.
 * @param onShowResultsClick Callback to be invoked when the show results button is clicked.
 * @param content The content of the bottom sheet, given the padding it should apply.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StayFilterBottomSheetContent(
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(),
    title: String,
    isResetEnabled: Boolean,
    resultsCount: Int,
    onDismissClick: () -> Unit,
    onResetClick: () -> Unit,
    onShowResultsClick: () -> Unit,
    content: @Composable (contentPadding: PaddingValues) -> Unit,
) {
    // Pixel height of the title row, written by its onSizeChanged; it stays 0 until the first
    // layout.
    var topHeight by remember { mutableIntStateOf(0) }
    var footerHeight by remember { mutableIntStateOf(0) }
    // The footer height converted to dp so it can be reserved as bottom padding under the content;
    // while footerHeight is still 0 no space is reserved.
    val footerHeightDp = with(LocalDensity.current) { footerHeight.toDp() }
    // Pixel height of the content excluding its bottom padding, because onSizeChanged comes after
    // padding in the modifier chain; it caps how far the footer may be pushed down.
    var contentHeight by remember { mutableIntStateOf(0) }

    BoxWithConstraints {
        // The maximum height this composable is allowed, in pixels; it is the parent's constraint,
        // not necessarily the physical screen height.
        val screenHeight = with(LocalDensity.current) { maxHeight.toPx().toInt() }

        Column(
            modifier = modifier
                .background(KameleonTheme.colorScheme.elevationOneSurface),
        ) {
            SheetCenteredTitleRow(
                modifier = Modifier.onSizeChanged { topHeight = it.height },
                title = title,
                onDismissClick = onDismissClick,
            )
            // Content and footer share one Box, so the footer starts at the top of the content and
            // is drawn over it until the offset moves it down.
            Box(modifier = Modifier.fillMaxWidth()) {
                // The bottom padding of footer height plus topOffset makes the Box tall enough
                // that the footer, pushed down by at most contentHeight, still fits inside it
                // below the content.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = footerHeightDp + KameleonSheetDefaults.topOffset)
                        .onSizeChanged { contentHeight = it.height },
                ) {
                    // The padding is handed to the caller rather than applied here, so the caller
                    // decides where it goes, as the previews do with Modifier.padding(it).
                    content(
                        PaddingValues(
                            horizontal = KameleonSheetDefaults.paddingSides,
                            vertical = KameleonTheme.gap.medium,
                        ),
                    )
                }
                // The footer is declared after the content so it draws on top, and its own
                // background hides the rows beneath it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onSizeChanged {
                            footerHeight = it.height
                        }
                        // Keeps the footer at the bottom of the visible sheet area, but never below the end of the content.
                        .offset {
                            // Read in the lambda form of offset, these state values are used at
                            // placement time, so sheet drags move the footer without recomposing.
                            // Example: 2000 px available, sheet offset 800, title 100, footer 200
                            // gives 900; with content 1500 px the footer moves 900, with content
                            // 600 px only 600, and a negative result becomes 0.
                            IntOffset(
                                0,
                                max(
                                    0,
                                    min(
                                        screenHeight - (sheetState.requireOffset().toInt() + topHeight + footerHeight),
                                        contentHeight,
                                    ),
                                ),
                            )
                        }
                        .background(KameleonTheme.colorScheme.elevationOneSurface),
                ) {
                    KameleonHorizontalDivider()
                    // The bottom padding adds the navigation bar inset so the buttons sit above
                    // the system navigation bar.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = KameleonTheme.gap.medium)
                            .padding(
                                top = KameleonTheme.gap.medium,
                                bottom = KameleonTheme.gap.medium +
                                    WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding(),
                            ),
                    ) {
                        // The reset button keeps its natural width; the results button takes all
                        // remaining width through weight(1f).
                        KameleonButton(
                            onClick = onResetClick,
                            text = stringResource(R.string.FILTER_RESET_BUTTON),
                            enabled = isResetEnabled,
                            variant = KameleonButtonVariant.Text.Default,
                        )
                        KameleonHorizontalSpacer(SpacingSize.VerySmall)
                        KameleonButton(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                            onClick = onShowResultsClick,
                            text = pluralStringResource(R.plurals.FILTERS_SHOW_RESULTS, resultsCount, resultsCount),
                            variant = KameleonButtonVariant.Solid.Action,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders the sheet once per theme supplied by the PreviewThemes parameter provider, with reset
 * disabled.
 */
@OptIn(ExperimentalMaterial3Api::class)
@KameleonPreviews
@Composable
private fun StayFilterBottomSheetContentPreview(
    @PreviewParameter(KameleonPreviews.PreviewThemes::class)
    theme: PreviewTheme,
) {
    KameleonThemePreview(theme = theme) {
        StayFilterBottomSheetContent(
            title = "Filter",
            isResetEnabled = false,
            resultsCount = 42,
            onDismissClick = { },
            onResetClick = { },
            onShowResultsClick = { },
        ) {
            Column(modifier = Modifier.padding(it)) {
                // Fifty rows make the content taller than a typical preview height, so the footer
                // overlaps content instead of resting right under it.
                repeat(50) {
                    Text(text = "Filter")
                }
            }
        }
    }
}

/**
 * Previews the sheet in the default preview theme with reset enabled and safeDrawingPadding
 * applied, so the content is inset from the system bars.
 */
@OptIn(ExperimentalMaterial3Api::class)
@KameleonPreviews
@Composable
private fun StayFilterModelBottomSheetPreview() {
    KameleonThemePreview {
        StayFilterBottomSheetContent(
            modifier = Modifier.safeDrawingPadding(),
            title = "Filter",
            isResetEnabled = true,
            resultsCount = 42,
            onDismissClick = { },
            onResetClick = { },
            onShowResultsClick = { },
        ) {
            Column(modifier = Modifier.padding(it)) {
                repeat(50) {
                    Text(text = "Filter")
                }
            }
        }
    }
}
