package com.pelratra.android.core.net.client

import java.net.UnknownHostException

/**
 * Tells a host-name lookup that timed out from other lookup failures: the resolver reports a
 * timeout as a temporary failure, EAI_AGAIN.
 */
object DnsTimeoutChecker {

    private const val TEMPORARY_FAILURE = "EAI_AGAIN"

    /** True when [tr] or one of its causes is an UnknownHostException that reports EAI_AGAIN. */
    @JvmStatic
    fun isDNSTimeout(tr: Throwable): Boolean {
        var current: Throwable? = tr
        while (current != null) {
            if (current is UnknownHostException && current.message?.contains(TEMPORARY_FAILURE) == true) {
                return true
            }
            current = current.cause.takeIf { it !== current }
        }
        return false
    }
}
