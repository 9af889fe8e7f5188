package com.pelratra.android.core

/**
 * A value that may be absent, for Rx streams, which cannot carry null.
 */
class OptionalResult<T>(private val value: T?) {
    fun isEmpty(): Boolean = value == null

    fun isPresent(): Boolean = value != null

    /** The value; throws NoSuchElementException when [isEmpty]. */
    fun get(): T = value ?: throw NoSuchElementException("No value present")

    fun orNull(): T? = value

    companion object {
        @JvmStatic
        fun <T> empty(): OptionalResult<T> = OptionalResult(null)
    }
}
