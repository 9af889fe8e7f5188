/*
 * Adapts ButtonsScreen to a slot that supplies PaddingValues, applying them as padding on the
 * screen's modifier.
 */
package com.pelratra.android.admin.catalog.ui.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ButtonsScreenLambdas {

    val paddedButtonsScreen: @Composable (PaddingValues) -> Unit = {
        ButtonsScreen(
            modifier = Modifier.padding(
                paddingValues = it,
            )
        )
    }

}
