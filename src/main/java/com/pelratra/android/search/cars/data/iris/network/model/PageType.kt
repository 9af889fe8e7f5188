package com.pelratra.android.search.cars.data.iris.network.model

import search.SearchOrigin

/** The page a car poll is made for: a results page started from somewhere, or a result's details. */
enum class PageType {
    FRONT_DOOR,
    DETAILS_PAGE;

    companion object {
        /** The page type of a search started from [origin]. */
        fun from(origin: SearchOrigin): PageType = valueOf(origin.name)
    }
}
