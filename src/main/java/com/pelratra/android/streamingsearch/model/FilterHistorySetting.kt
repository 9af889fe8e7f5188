package com.pelratra.android.streamingsearch.model

/**
 * Whether the server may apply the filters the user chose in earlier searches ("your filters").
 */
enum class FilterHistorySetting {
    ENABLED,
    DISABLED,
}
