/*
 * Maps each FrontDoorVertical to a header icon painter. The when has no else branch, so adding a
 * new vertical stops compilation until it gets an icon here.
 */
package com.pelratra.android.frontdoor.ui.header

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.pelratra.android.frontdoor.FrontDoorVertical
import icons.AppIcons

@Composable
fun FrontDoorVertical.getIconPainter(): Painter = when (this) {
    FrontDoorVertical.FLIGHTS -> AppIcons.HeaderIcons.flight
    FrontDoorVertical.HOTELS -> AppIcons.HeaderIcons.hotel
    FrontDoorVertical.CARS -> AppIcons.HeaderIcons.car
    // Backticks are needed because package is a Kotlin keyword.
    FrontDoorVertical.PACKAGES -> AppIcons.HeaderIcons.`package`
    FrontDoorVertical.GROUND_TRANSPORTATION -> AppIcons.HeaderIcons.symeTor
}
