package catalog

import androidx.annotation.DrawableRes

/**
 * The design catalog's images screen: an image that loads, one whose address answers no image,
 * and what shows while an image loads and when it fails.
 */
data class ImageScreenState(
    val imageUrl: String,
    val brokenImageUrl: String,
    @DrawableRes val placeholder: Int,
    @DrawableRes val error: Int,
)
