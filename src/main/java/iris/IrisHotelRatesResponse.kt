package iris

import com.google.gson.annotations.SerializedName
import com.pelratra.android.search.hotels.model.HotelProvider

/** Iris' rates of a stays result: each booking site's offer. */
class IrisHotelRatesResponse(
    @SerializedName("rates") val rates: List<HotelProvider>?,
)
