/*
 * Maps each server config to a pair with one fixed value captured at construction, such as a trace
 * handle.
 */
package com.pelratra.android.core.server.business.impl

import io.reactivex.rxjava3.functions.Function
import models.ServerConfigDto

internal class PairWithValue(private val value: Any?) : Function<ServerConfigDto, Pair<ServerConfigDto, Any?>> {
    override fun apply(config: ServerConfigDto): Pair<ServerConfigDto, Any?> {
        return Pair(config, value)
    }
}
