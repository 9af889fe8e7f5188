package travelpromos

import androidx.annotation.DrawableRes

/**
 * One tool of the travel tools unit: its picture, what it says to accessibility services, and
 * what a tap does. [hasKayakBanner] puts the brand's banner on the picture.
 */
class PromoItem(
    val contentDescription: String,
    @DrawableRes val imageRes: Int,
    val hasKayakBanner: Boolean = false,
    val onClick: () -> Unit,
)
