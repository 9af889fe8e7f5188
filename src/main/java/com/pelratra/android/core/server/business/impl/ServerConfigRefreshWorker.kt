package com.pelratra.android.core.server.business.impl

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.pelratra.android.core.server.data.database.ServerConfigDao
import com.pelratra.android.core.util.Logger
import config.ConfigApi
import entities.ServerConfigEntity
import java.io.IOException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Loads the selected server's config into the server_config table. While it loads, the stored
 * config is marked loading (by [ServerConfigRefreshWorkerManager], which asks for the load), so that
 * ServerMonitorImpl.serverConfig() waits for the new one; a failed load puts the stored config back,
 * not loading.
 */
class ServerConfigRefreshWorker(context: Context, params: WorkerParameters) : Worker(context, params), KoinComponent {

    private val serverConfigDao: ServerConfigDao by inject()
    private val configApi: ConfigApi by inject()

    override fun doWork(): Result {
        val previous = serverConfigDao.serverConfig?.serverConfig.orEmpty()
        return try {
            val response = configApi.getServerConfig().execute()
            val json = response.body()?.use { it.string() }
            if (!response.isSuccessful || json.isNullOrBlank()) throw IOException("Server config request failed: HTTP ${response.code()}")
            serverConfigDao.saveServerConfig(ServerConfigEntity(CONFIG_ID, json, false))
            Result.success()
        } catch (e: IOException) {
            Logger.error(TAG, "Server config refresh failed", e)
            if (previous.isBlank()) serverConfigDao.clearServerConfig() else serverConfigDao.saveServerConfig(ServerConfigEntity(CONFIG_ID, previous, false))
            Result.failure()
        }
    }

    private companion object {
        const val TAG = "ServerConfigRefresh"
        const val CONFIG_ID = ServerConfigRefreshWorkerManager.CONFIG_ID
    }
}
