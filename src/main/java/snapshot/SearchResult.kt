package snapshot

import java.math.BigDecimal

/** One result as a results snapshot reports it. */
data class SearchResult(
    val resultId: String?,
    val providerCode: String?,
    val price: BigDecimal?,
    val bookingId: String?,
    val paymentType: String? = null,
)
