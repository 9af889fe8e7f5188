package com.pelratra.android.search.hotels.model

import com.pelratra.android.streamingsearch.model.StreamingPollResponse

/**
 * A hotel search poll response (its JSON holds a "hotelset").
 */
class HotelPollResponse : StreamingPollResponse()
