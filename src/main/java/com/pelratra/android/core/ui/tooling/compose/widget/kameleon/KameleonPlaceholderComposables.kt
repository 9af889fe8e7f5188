/*
 * Shows one placeholder with fixed size and shape inside a 16.dp padded column.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Composable Kameleon [KameleonPlaceholder] functions.
 */
object KameleonPlaceholderComposables {

    val placeholder: @Composable () -> Unit = {
        Column(modifier = Modifier.padding(16.dp)) {
            // A 40.dp corner radius exceeds half of the 40.dp side, so RoundedCornerShape clamps
            // it and the placeholder draws as a circle.
            KameleonPlaceholder(width = 40.dp, height = 40.dp, shape = RoundedCornerShape(40.dp))
        }
    }
}
