package com.pelratra.android.core.net

import com.pelratra.android.preferences.CoreSettings
import okhttp3.OkHttpClient

/**
 * The client is made on first use, with the timeout from the core settings.
 */
class DefaultNetworkClient(
    private val clientFactory: ClientFactory,
    private val coreSettings: CoreSettings
) : NetworkClient {
    override val okHttpClient: OkHttpClient by lazy {
        clientFactory.createClient(coreSettings.networkTimeoutSeconds)
    }
}
