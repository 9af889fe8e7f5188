package com.pelratra.android.core.net

import java.util.concurrent.TimeUnit

/**
 * A span of time, such as a client's timeout or how long a cached response may be served.
 */
data class Timeout(val value: Long, val unit: TimeUnit) {
    val seconds: Long get() = unit.toSeconds(value)
}
