/*
 * Pairs a drawable icon with an optional label, which is empty by default.
 */
package com.pelratra.android.streamingsearch.results.details.car

import androidx.annotation.DrawableRes

internal data class CarFeatureInfo(
    @DrawableRes val icon: Int,
    val label: String = ""
)
