package com.pelratra.android.common

/**
 * The base type of [AppConfig] that some callers hold the app's feature flags as; it declares the
 * flags that those callers read.
 */
interface BaseAppConfig {

    fun Feature_Trip_Sharing_V2(): Boolean

    fun Feature_K4B_Split_Ticketing(): Boolean
}
