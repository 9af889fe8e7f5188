package com.pelratra.android.streamingsearch.results.details.car

import androidx.compose.runtime.Composable

/**
 * The features of a car, each an icon with its label, in the grid of the highlighted deal card.
 */
@Composable
internal fun CarFeaturesRow(items: List<CarFeatureInfo>) {
    CarFeaturesInfo(items.map { CarFeature(it.icon, it.label) })
}
