package server

import com.pelratra.android.core.server.model.business.CompactServerConfig
import com.pelratra.android.core.server.model.business.Server
import com.pelratra.android.core.server.model.business.ServerConfig

/**
 * The server the app talks to and that server's config.
 */
interface ServerMonitor {

    /** The bundled config of the selected server. */
    fun compactPreBundledServerConfig(): CompactServerConfig

    fun selectedServer(): Server

    /** Waits while the config is loading, then returns it. */
    fun serverConfig(): ServerConfig

    /** Returns the current config without waiting. */
    fun serverConfigUnsafe(): ServerConfig
}
