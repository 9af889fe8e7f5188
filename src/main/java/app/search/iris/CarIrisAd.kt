package app.search.iris

import app.search.ad.InlineCarouselAd

/**
 * A carousel ad of an Iris car search.
 */
class CarIrisAd(
    val clickUrl: String? = null,
    val imageUrl: com.pelratra.android.core.iris.IrisUrl? = null,
    val price: Int? = null,
    val priceText: String? = null,
    val bags: Int? = null,
    val carClass: String? = null,
    val doors: String? = null,
    val passengers: Int? = null,
    val agency: String? = null,
    val brand: String? = null,
    val horizontalLogo: String? = null,
    val isExternalCarImage: Boolean = false,
) : InlineCarouselAd
