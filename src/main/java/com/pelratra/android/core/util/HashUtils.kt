package com.pelratra.android.core.util

import java.security.MessageDigest

object HashUtils {

    /** The SHA-256 digest of [value]'s UTF-8 bytes, in lower-case hex. */
    @JvmStatic
    fun getSecureHash(value: String): String =
        MessageDigest.getInstance("SHA-256").digest(value.toByteArray()).joinToString("") { "%02x".format(it) }

    /** One hash code of several values, as [java.util.Objects.hash] combines them. */
    @JvmStatic
    fun combinedHashCode(vararg values: Any?): Int = values.contentHashCode()
}
