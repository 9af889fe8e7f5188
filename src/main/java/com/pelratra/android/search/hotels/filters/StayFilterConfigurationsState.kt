/*
 * Holds a list of filter configurations and looks one up by its concrete type, returning the first
 * match or null.
 */
package com.pelratra.android.search.hotels.filters

import stay.filter.config.FilterConfig

data class StayFilterConfigurationsState(val configurations: List<FilterConfig> = emptyList()) {

    inline fun <reified T : FilterConfig> getOrNull(): T? {
        return configurations.filterIsInstance<T>().firstOrNull()
    }

    companion object {
        val Empty = StayFilterConfigurationsState()
    }
}
