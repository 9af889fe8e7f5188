package com.pelratra.android.search.cars.data.iris.network.model

/** The kind of a provider display item, and so the class of its content. */
enum class DisplayItemType {
    PROVIDER,
    NAVIGATION,
    HEADER,
    WARNING,
    TAB_LIST,
    TAB,
}
