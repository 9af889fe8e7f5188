package com.pelratra.android.common

/**
 * The base type of [AppConfig] that some callers hold the app's feature flags as. It declares no
 * flags of its own yet: the callers that call flags on it are not in the build.
 */
interface BaseAppConfig
