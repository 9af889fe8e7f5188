package com.pelratra.android.streamingsearch.model.common

/**
 * The kind of a provider display item in search details, and so its class. Its JSON value is the
 * constant's name.
 */
enum class DisplayDataItemType(val itemClass: Class<out ProviderDisplayDataItem>) {
    PROVIDER(ProviderProviderDisplayDataItem::class.java),
    NAVIGATION(NavigationProviderDisplayDataItem::class.java),
    HEADER(HeaderProviderDisplayDataItem::class.java),
    WARNING(WarningProviderDisplayDataItem::class.java),
}
