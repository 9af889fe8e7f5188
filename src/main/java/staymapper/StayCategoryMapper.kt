package staymapper

import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.search.hotels.model.HotelSearchData
import stay.filter.config.StayFilterSelection

/**
 * Maps a yes-or-no filter to the row the stay filter sheet shows. A filter the search doesn't
 * offer gives a hidden, disabled row.
 */
class StayCategoryMapper {

    fun map(searchData: HotelSearchData, filter: CategoryFilter?) = StayFilterSelection(
        id = filter?.id,
        isVisible = filter != null,
        isEnabled = filter != null,
        label = filter?.label.orEmpty(),
        isSelected = filter?.isSelected ?: false,
        priceText = filter?.price?.let { searchData.formatPrice(it) },
    )
}
