/*
 * Renders CarFeaturesRow in the Compose preview pane with eight sample entries. This lets the
 * row's layout be checked without running the app.
 */
package com.pelratra.android.streamingsearch.results.details.car

import android.content.res.Configuration

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

import com.pelratra.android.AppResources

/**
 * Light-mode preview on a Pixel 6 Pro frame, with a background drawn behind the content.
 */
@Preview(device = Devices.PIXEL_6_PRO, showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun CarFeaturesPreview() {
    Column(
        modifier = Modifier,
    ) {
        // The samples mix one-character labels, one long text and three empty labels. This shows
        // labelled and icon-only entries side by side in one row.
        CarFeaturesRow(
            listOf(
                CarFeatureInfo(AppResources.LayoutDrawableIds.ic_kameleon_user, "4"),
                CarFeatureInfo(AppResources.LayoutDrawableIds.ic_kameleon_car_door, "4"),
                CarFeatureInfo(AppResources.LayoutDrawableIds.ic_kameleon_car_transmission, "A"),
                CarFeatureInfo(AppResources.LayoutDrawableIds.ic_kameleon_power, "Fully electric"),
                CarFeatureInfo(AppResources.LayoutDrawableIds.ic_kameleon_ac, "AC"),
                CarFeatureInfo(AppResources.LayoutDrawableIds.ic_kameleon_contactless, ""),
                CarFeatureInfo(AppResources.LayoutDrawableIds.ic_kameleon_car_convertible, ""),
                CarFeatureInfo(AppResources.LayoutDrawableIds.ic_kameleon_map, "")
            )
        )
    }
}
