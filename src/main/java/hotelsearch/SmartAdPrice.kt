/*
 * Pairs a BigDecimal price, parsed by IrisSearchPriceTypeAdapter, with a resultIndex.
 */
package hotelsearch

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.io.IrisSearchPriceTypeAdapter
import java.math.BigDecimal

data class SmartAdPrice(
    @SerializedName("price")
    @JsonAdapter(IrisSearchPriceTypeAdapter::class)
    val price: BigDecimal = BigDecimal.ZERO,
    @SerializedName("resultIndex")
    val resultIndex: Int = 0
) {
    override fun toString() = "IrisHotelSearchResponseSmartAdDataPrice(price=$price, resultIndex=$resultIndex)"
}
