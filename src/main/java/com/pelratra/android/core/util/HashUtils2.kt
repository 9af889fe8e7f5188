package com.pelratra.android.core.util

object HashUtils2 {
    /** One hash code of several values, as [java.util.Objects.hash] combines them. */
    @JvmStatic
    fun combinedHashCode(vararg values: Any?): Int = values.contentHashCode()
}
