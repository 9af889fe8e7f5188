package com.pelratra.android.streamingsearch.results.details.car

import androidx.annotation.DrawableRes

/**
 * One feature of a car in the highlighted deal card: an icon and its label.
 */
data class CarFeature(
    @DrawableRes val iconResId: Int,
    val label: String,
)
