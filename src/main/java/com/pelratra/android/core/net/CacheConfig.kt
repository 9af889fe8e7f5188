package com.pelratra.android.core.net

/**
 * A client's own response cache: its size in bytes, and how long a cached response may be served.
 */
data class CacheConfig(val sizeBytes: Long, val timeout: Timeout)
