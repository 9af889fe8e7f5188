package com.pelratra.android.trips.models.preferences

import com.google.gson.annotations.SerializedName

/**
 * Someone with whom the user's new trips are shared automatically; an editor may change them.
 */
class NewTripsShare(
    val emailAddress: String = "",
    @SerializedName("editor") val isEditor: Boolean = false,
)
