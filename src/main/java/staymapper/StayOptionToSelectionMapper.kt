package staymapper

import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.hotels.model.HotelSearchData
import stay.filter.config.StayFilterSelection
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency

/**
 * Maps a list filter's option to the row the stay filter sheet shows: its label, whether it is
 * selected, and the cheapest price with it in the search's currency.
 */
class StayOptionToSelectionMapper {

    fun map(searchData: HotelSearchData, filter: OptionFilter) = StayFilterSelection(
        id = filter.value,
        isEnabled = true,
        label = filter.label.orEmpty(),
        isSelected = filter.isSelected,
        priceText = filter.price?.let { searchData.formatPrice(it) },
    )
}

/** A whole-unit price in the search's currency, as the filter rows show it. */
internal fun HotelSearchData.formatPrice(price: BigDecimal): String =
    NumberFormat.getCurrencyInstance().apply {
        currency = Currency.getInstance(currencyCode)
        maximumFractionDigits = 0
    }.format(price)
