package com.pelratra.android.streamingsearch.model.hotel

import com.google.gson.annotations.SerializedName
import com.pelratra.android.search.hotels.model.HotelProvider
import com.pelratra.android.streamingsearch.model.ErrorDetails
import com.pelratra.android.streamingsearch.model.StreamingDetailsResponse
import com.pelratra.android.streamingsearch.model.common.ProviderDisplayDataItem
import com.pelratra.android.streamingsearch.model.common.ProviderProviderDisplayDataItem

/**
 * A hotel's details as the details endpoint answers them: its name and its booking sites' offers, or why the
 * fetch failed (the JSON's "failure" and "errorDetails"), and the messages urging a booking. Its
 * provider displays are the server's, else (as Iris' rates and the details service send none) one
 * list with a row per offer (showing the site's logo where it has one).
 */
class HotelDetailsResponse(
    @SerializedName("urgencyMessages") val urgencyMessages: List<HotelUrgencyMessage>? = null,
    @SerializedName("providers") private val providers: List<HotelProvider>? = null,
    failure: Boolean = false,
    errorDetails: ErrorDetails? = null,
    @SerializedName("name") val name: String? = null,
) : StreamingDetailsResponse<HotelProvider>(failure, errorDetails, IntArray(0), 0, false, emptyMap(), null, emptyList()) {

    override fun getProviders(): List<HotelProvider>? = providers

    override fun getProviderDisplays(): List<List<ProviderDisplayDataItem>> =
        super.getProviderDisplays().orEmpty().ifEmpty {
            listOf(providers.orEmpty().mapIndexed { i, it -> ProviderProviderDisplayDataItem(i, it.logoUrl != null, ProviderProviderDisplayDataItem.BOOK_BUTTON_TYPE) })
        }
}
