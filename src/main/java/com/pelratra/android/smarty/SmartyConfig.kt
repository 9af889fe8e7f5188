package com.pelratra.android.smarty

/** When the place list's current location choice finds the user's place: at once when picked. */
enum class SmartyCurrentLocationConfig {
    RESOLVE_IMMEDIATELY,
}

/** How a place was picked from the list: a row of the list, or the current location choice. */
enum class SmartyLoggingMode {
    LIST_ITEM,
    CURRENT_LOCATION,
}
