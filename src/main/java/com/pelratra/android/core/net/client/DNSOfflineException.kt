package com.pelratra.android.core.net.client

import java.net.UnknownHostException

/**
 * A host name could not be looked up because the device is offline.
 */
class DNSOfflineException(message: String?) : UnknownHostException(message) {

    companion object {

        /** True when [tr] or one of its causes is a [DNSOfflineException]. */
        @JvmStatic
        fun isDNSOffline(tr: Throwable): Boolean {
            var current: Throwable? = tr
            while (current != null) {
                if (current is DNSOfflineException) {
                    return true
                }
                current = current.cause.takeIf { it !== current }
            }
            return false
        }
    }
}
