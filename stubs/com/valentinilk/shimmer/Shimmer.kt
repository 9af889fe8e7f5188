// Stands in for com.valentinilk.shimmer:compose-shimmer (not served by the registry): the shimmer
// state, its bounds and the modifier that the Kameleon placeholder calls. The placeholder is drawn
// plain, without the moving highlight.
package com.valentinilk.shimmer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/** The area a shimmer's highlight sweeps across. */
enum class ShimmerBounds {
    Window,
    View,
    Custom,
}

/** One shimmer, shared by the placeholders that should sweep in step. */
class Shimmer(val boundsType: ShimmerBounds)

@Composable
fun rememberShimmer(shimmerBounds: ShimmerBounds): Shimmer = remember(shimmerBounds) { Shimmer(shimmerBounds) }

/** Draws the content without a highlight. */
fun Modifier.shimmer(customShimmer: Shimmer? = null): Modifier = this
