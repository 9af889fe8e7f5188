package com.pelratra.android.admin.features.common.ui

import androidx.compose.ui.unit.dp

/** Dimensions of the admin server-features screens. */
object AdminFeaturesDimensions {
    val verticalPadding = 32.dp
}
