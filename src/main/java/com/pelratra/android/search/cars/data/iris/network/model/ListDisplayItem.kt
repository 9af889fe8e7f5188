package com.pelratra.android.search.cars.data.iris.network.model

/**
 * One item of a result's provider display; [content] is the item class that [type] names
 * (IrisListDisplayItemDeserializer reads and writes it).
 */
data class ListDisplayItem(
    val type: DisplayItemType,
    val content: Any?,
)
