/*
 * Builds a preview grid with one selected tab for each label kind: large, small and price. The tab
 * contents are private lambdas handed to grid items. The public gridLambda lays them out in two
 * fixed columns with 16 dp padding and spacing.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object KameleonPreviews {
    /**
     * Each tab is shown selected with a no-op click, so the selected style renders without any
     * state.
     */
    private val plainTabLambda: @Composable (LazyGridItemScope.() -> Unit) = {
        KameleonTab(item = KameleonLabel.Large("Label"), selected = true, onClick = {})
    }

    private val labelTabLambda: @Composable (LazyGridItemScope.() -> Unit) = {
        KameleonTab(item = KameleonLabel.Small("Label"), selected = true, onClick = {})
    }

    private val priceTabLambda: @Composable (LazyGridItemScope.() -> Unit) = {
        KameleonTab(item = KameleonLabel.Price("Label", "$100"), selected = true, onClick = {})
    }

    /**
     * Each header call comes just before its item, so every label kind sits under its own caption.
     */
    val gridLambda: @Composable () -> Unit = {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            content = {
                header("Large ")
                item(content = plainTabLambda)

                header("Small")
                item(content = labelTabLambda)

                header("Price")
                item(content = priceTabLambda)
            }
        )
    }
}
