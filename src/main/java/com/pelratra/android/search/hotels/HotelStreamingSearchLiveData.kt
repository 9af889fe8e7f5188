package com.pelratra.android.search.hotels

import androidx.lifecycle.MutableLiveData
import com.pelratra.android.search.hotels.model.HotelSearchData

/** The app's current stays search as LiveData: HotelSearchController posts each change of it. */
class HotelStreamingSearchLiveData : MutableLiveData<HotelSearchData?>()
