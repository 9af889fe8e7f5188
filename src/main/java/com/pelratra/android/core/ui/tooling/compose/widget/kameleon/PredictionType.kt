/*
 * Holds composable lambdas for a sample gallery of tab rows and a divider. The grid lambda stacks
 * three header-and-item pairs in one column, and each item shows a three-tab row built from a
 * different label kind. Every tab row selects the first tab and ignores clicks, so the rows stay
 * static. Because the lambdas are object properties, the grid can pass them straight in as item
 * content.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

internal object PredictionType {
    /**
     * Thin divider drawn in the theme's default border color.
     */
    val lambda1: @Composable () -> Unit = {
        KameleonHorizontalDivider(color = KameleonTheme.colorScheme.borderDefault)
    }

    /**
     * The item-scope receiver matches the content type that item() expects, which lets lambda5
     * pass this lambda directly.
     */
    val lambda2: @Composable LazyGridItemScope.() -> Unit = {
        KameleonTabRow(
            selectedTabIndex = 0,
            tabItems = listOf(KameleonLabel.Large("Label"), KameleonLabel.Large("Label"), KameleonLabel.Large("Label")),
            onTabClick = {},
        )
    }

    val lambda3: @Composable LazyGridItemScope.() -> Unit = {
        KameleonTabRow(
            selectedTabIndex = 0,
            tabItems = listOf(KameleonLabel.Small("Label"), KameleonLabel.Small("Label"), KameleonLabel.Small("Label")),
            onTabClick = {},
        )
    }

    /**
     * Price labels pair each label with a fixed price string.
     */
    val lambda4: @Composable LazyGridItemScope.() -> Unit = {
        KameleonTabRow(
            selectedTabIndex = 0,
            tabItems = listOf(
                KameleonLabel.Price("Label", "$100"),
                KameleonLabel.Price("Label", "$100"),
                KameleonLabel.Price("Label", "$100"),
            ),
            onTabClick = {},
        )
    }

    // Single-column grid showing each tab row variant under a header
    val lambda5: @Composable () -> Unit = {
        LazyVerticalGrid(
            columns = GridCells.Fixed(1),
            modifier = Modifier.padding(KameleonTheme.gap.medium),
            verticalArrangement = Arrangement.spacedBy(KameleonTheme.gap.large),
        ) {
            // Headers and items alternate, so this order decides which header sits above each row.
            header("Large / 3 Tabs")
            item(content = lambda2)
            header("Small / 3 Tabs")
            item(content = lambda3)
            header("Price / 3 Tabs")
            item(content = lambda4)
        }
    }
}
