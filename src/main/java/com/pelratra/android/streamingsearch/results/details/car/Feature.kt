/*
 * Label and drawable icon for one feature line shown in a highlighted deal.
 */
package com.pelratra.android.streamingsearch.results.details.car

import androidx.annotation.DrawableRes

data class Feature(
    val label: String,
    @DrawableRes val iconResId: Int
)
