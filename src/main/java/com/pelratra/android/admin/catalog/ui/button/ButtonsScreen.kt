/*
 * Shows the catalog's button samples from ButtonCatalogLambdas in a lazy column, one row per
 * lambda.
 */
package com.pelratra.android.admin.catalog.ui.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelratra.android.core.ui.styling.compose.KameleonTheme

/**
 * The design catalog's buttons: each Kameleon button variant, then the icon buttons, one a row
 * ([ButtonCatalogLambdas]).
 */
@Composable
fun ButtonsScreen(modifier: Modifier = Modifier) {
    // Fills the screen inside medium padding, with small gaps between rows.
    LazyColumn(
        modifier = modifier.fillMaxSize().padding(KameleonTheme.gap.medium),
        verticalArrangement = Arrangement.spacedBy(KameleonTheme.gap.small),
    ) {
        // Brings the lambdas into scope by name.
        with(ButtonCatalogLambdas) {
            // The list's order is the on-screen order; adding a lambda here adds a row.
            listOf(
                progressButtonItem, negativeButtonItem, actionButtonItem, outlineButtonItem, stretchedButtonItem, textButtonItem,
                textTransparentButtonItem, defaultSearchIconButtonItem, largeSearchIconButtonItem, largeActionIconButtonItem,
            ).forEach { item(content = it) }
        }
    }
}
