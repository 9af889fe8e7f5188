package cookiemodel

import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.cookie.model.debug.MetaDebugCookie

/**
 * The session's debug cookies, as the repository hands them on.
 */
data class MetaDebugCookieList(val cookies: List<MetaDebugCookie>)

/**
 * The server's answer to the list request; the list is absent when the session has none.
 */
data class MetaDebugCookieListResponse(
    @SerializedName("cookies")
    val cookies: List<MetaDebugCookie>?,
)

/**
 * The body of a debug cookie's PUT: the value to set.
 */
data class MetaDebugCookieRequest(
    @SerializedName("value")
    val value: String?,
)
