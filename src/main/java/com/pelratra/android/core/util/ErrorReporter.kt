@file:JvmName("ErrorReporter")

package com.pelratra.android.core.util

/**
 * Logs an error with the extras that the block adds attached to it.
 */
fun Logger.errorWithExtras(
    tag: String? = null,
    message: String? = null,
    throwable: Throwable? = null,
    extras: ErrorExtrasBuilder.() -> Unit
) {
    ErrorExtrasBuilder().apply(extras).extras.forEach { (key, value) -> attachToNextMessage(key, value) }
    error(tag, message, throwable)
}

class ErrorExtrasBuilder {

    internal val extras = LinkedHashMap<String, String?>()

    fun addExtra(key: String, value: Any?) {
        extras[key] = value?.toString()
    }
}
