/*
 * Wraps a fixed feature list so CarFeaturesRow can be handed out as a ComposeWidget.
 */
package com.pelratra.android.streamingsearch.results.details.car

import android.annotation.SuppressLint

import androidx.compose.runtime.Composable

import com.pelratra.android.core.ui.tooling.compose.ComposeWidget

internal class CarFeaturesRowWidget(private val items: List<CarFeatureInfo>) : ComposeWidget {

    /**
     * The interface method is named get, which breaks Compose naming lint for composables, so the
     * warning is suppressed to keep that name.
     */
    @SuppressLint("ComposableNaming")
    @Composable
    override fun get() {
        CarFeaturesRow(items)
    }
}
