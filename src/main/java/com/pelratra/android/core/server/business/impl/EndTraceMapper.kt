/*
 * Ends the trace handle carried beside a server config and passes the config on with a false
 * loading flag; a null handle makes the !! throw.
 */
package com.pelratra.android.core.server.business.impl

import io.reactivex.rxjava3.functions.Function
import models.ServerConfigDto
import tracing.endTrace

internal object EndTraceMapper : Function<Pair<ServerConfigDto, Any?>, Pair<Boolean, ServerConfigDto>> {
    override fun apply(pair: Pair<ServerConfigDto, Any?>): Pair<Boolean, ServerConfigDto> {
        val value = pair.first
        endTrace(pair.second!!)
        return Pair(false, value)
    }
}
