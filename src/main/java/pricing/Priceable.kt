package pricing

import com.pelratra.android.search.hotels.model.HotelPrice

/** What can be priced for a number of rooms and nights. */
interface Priceable {
    fun generatePrice(roomCount: Int, nightCount: Int): HotelPrice
}
