/*
 * Shared dp constants for the front-door header: elevation 6dp, size 52dp.
 */
package com.pelratra.android.frontdoor.ui.header

import androidx.compose.ui.unit.dp

object FrontDoorDimensions {
    val Elevation = 6.dp
    val Size = 52.dp
}
