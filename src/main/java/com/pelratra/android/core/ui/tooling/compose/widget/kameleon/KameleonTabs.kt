package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.styling.compose.ProvideContentColor
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview
import com.pelratra.android.core.ui.tooling.compose.preview.PreviewTheme

/**
 * Compose implementation of the Kameleon Tab Row.
 *
 * The tab row displays tabs horizontally with an animated indicator showing the active tab.
 * The active tab is highlighted by a bottom border indicator.
 *
 * @param selectedTabIndex The index of the currently selected tab.
 * @param modifier Optional [Modifier] for this composable.
 * @param tabItems List of [KameleonLabel] items to display as tabs.
 * @param onTabClick Callback invoked with the [KameleonLabel] of the clicked tab.
 */
@Composable
internal fun KameleonTabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    tabItems: List<KameleonLabel>,
    onTabClick: (KameleonLabel) -> Unit,
) {
    // Tabs are drawn in list order; tab N of tabItems is the one that selectedTabIndex N marks as
    // active.
    TabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        indicator = { tabPositions ->
            // Animated indicator that follows the selected tab
            // Position and width automatically animate when selectedTabIndex changes
            if (selectedTabIndex < tabPositions.size) {
                // The check above skips the indicator when selectedTabIndex is past the last tab
                // position, for example with an empty tabItems list, so tabPositions is not read
                // beyond its end.
                val tabIndicatorOffsetModifier = with(TabRowDefaults) {
                    // tabIndicatorOffset is a member extension of TabRowDefaults, so it can only
                    // be called inside this receiver scope.
                    Modifier.tabIndicatorOffset(currentTabPosition = tabPositions[selectedTabIndex])
                }
                // The indicator's thickness follows the theme's large border width rather than a
                // fixed dp value.
                TabRowDefaults.SecondaryIndicator(
                    modifier = tabIndicatorOffsetModifier,
                    height = KameleonTheme.border.large,
                    color = KameleonTheme.colorScheme.foregroundBaseFocus,
                )
            }
        },
        divider = { KameleonHorizontalDivider() },
    ) {
        // Tabs composed in this block read elevationAppContent as the current content color.
        ProvideContentColor(KameleonTheme.colorScheme.elevationAppContent) {
            // The click callback receives the label, not its index. If two items are equal, the
            // caller cannot tell which position was tapped.
            tabItems.forEachIndexed { index, item ->
                KameleonTab(
                    item = item,
                    selected = (index == selectedTabIndex),
                    onClick = { onTabClick(item) },
                )
            }
        }
    }
}

@Composable
private fun KameleonTabRowPreview(theme: PreviewTheme) {
    KameleonThemePreview(
        theme = theme,
    ) {
        PredictionType.lambda5()
    }
}

/**
 * Adds exactly one item to the lazy list, with no key and no content type.
 */
internal fun LazyListScope.header(text: String) {
    item {
        // The text takes the theme's current content color, so it follows whatever color an
        // enclosing provider has set.
        KameleonText(
            color = KameleonTheme.contentColor,
            style = KameleonTheme.typography.headerMedium,
            text = text,
        )
    }
}
