package com.pelratra.android.core.cookie.model.debug

import com.google.gson.annotations.SerializedName

/**
 * A debug cookie that the server sets on the session: its type and name (the path of its PUT)
 * and its value.
 */
data class MetaDebugCookie(
    @SerializedName("type")
    val type: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("value")
    val value: String?,
)
