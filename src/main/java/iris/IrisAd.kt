package iris

import java.math.BigDecimal

/**
 * An inline ad of an Iris stays search answer: its texts, art, price, site and sponsor, the stay it
 * advertises ([hsi]) and the URLs that track its impression.
 */
data class IrisAd(
    val backgroundPath: String? = null,
    val description: String? = null,
    val headline: String? = null,
    val logoPath: String? = null,
    val telephone: String? = null,
    val price: BigDecimal? = null,
    val missingPriceText: String = "",
    val site: String = "",
    val providerDisplayName: String = "",
    val hsi: Hsi? = null,
    val impressionURLTemplate: String? = null,
    val trackUrl: String? = null,
    val trackUrl2: String? = null,
)
