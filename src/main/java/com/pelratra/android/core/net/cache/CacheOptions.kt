package com.pelratra.android.core.net.cache

/** How a request may use the HTTP cache; the defaults let it use a fresh cached answer. */
class CacheOptions
