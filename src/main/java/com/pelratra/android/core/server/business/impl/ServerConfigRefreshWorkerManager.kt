package com.pelratra.android.core.server.business.impl

import com.pelratra.android.core.util.Logger

/**
 * Asks for the selected server's config to be loaded again.
 *
 * The loading work itself (the config download that fills the server_config table) is not part
 * of this build yet, so a request is only logged.
 */
class ServerConfigRefreshWorkerManager {
    fun launchOneTimeRefreshWork() {
        Logger.info("ServerConfigRefresh", "One-time server config refresh requested")
    }
}
