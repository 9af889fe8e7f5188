/*
 * A suspending source of an optional string; the operator invoke lets callers write supplier()
 * inside a coroutine.
 */
package com.pelratra.android.trips.common

interface TripsStringSupplier {

    suspend operator fun invoke(): String?
}
