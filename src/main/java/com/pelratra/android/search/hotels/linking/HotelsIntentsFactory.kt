package com.pelratra.android.search.hotels.linking

import android.content.Context
import android.content.Intent
import com.pelratra.android.frontdoor.searchforms.hotel.StaysSearchFormContext
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import com.pelratra.android.streamingsearch.params.FrontDoorHelper

/**
 * Builds the intents that open the stays screens from outside them, such as from a deep link.
 */
class HotelsIntentsFactory {

    /** The stays search form with [request] that can't run as it is, and the reason why. */
    fun newIntentToFrontDoorStaysSearchForm(context: Context, request: StaysSearchRequest, validationError: String): Intent =
        FrontDoorHelper.getHotelSearchFormIntent(context, StaysSearchFormContext.None, validationError)
            .putExtra(EXTRA_STAYS_REQUEST, request)

    companion object {
        const val EXTRA_STAYS_REQUEST = "HotelsIntentsFactory.EXTRA_STAYS_REQUEST"
    }
}
