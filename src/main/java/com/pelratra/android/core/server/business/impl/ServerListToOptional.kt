/*
 * Reduces a list of server entities to an OptionalResult built from its first element, passing
 * null when the list is empty.
 */
package com.pelratra.android.core.server.business.impl

import com.pelratra.android.core.OptionalResult
import entities.ServerEntity
import io.reactivex.rxjava3.functions.Function

internal object ServerListToOptional : Function<List<ServerEntity>, OptionalResult<ServerEntity>> {
    override fun apply(entities: List<ServerEntity>): OptionalResult<ServerEntity> {
        return OptionalResult(entities.firstOrNull())
    }
}
