package com.pelratra.android.streamingsearch.results.list.hotel.viewmodel

import android.view.View

/** The kind of property of a stay (hotel, apartment...), shown when the server names it. */
class PropertyTypeViewModel(val propertyType: String?) {
    val visibility: Int
        get() = if (propertyType.isNullOrEmpty()) View.GONE else View.VISIBLE
}
