package com.pelratra.android.core.server.business.impl

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.pelratra.android.core.server.data.database.ServerConfigDao
import entities.ServerConfigEntity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Asks for the selected server's config to be loaded again: [ServerConfigRefreshWorker] downloads
 * it into the server_config table, where ServerMonitorImpl reads it. A request replaces a pending
 * one; a load that fails (offline, server error) is not retried until the next request. The stored
 * config is marked loading as soon as the load is asked for, so that ServerMonitorImpl.serverConfig()
 * waits for the config on its way (a screen started at once reads the new one).
 */
class ServerConfigRefreshWorkerManager(context: Context) : KoinComponent {

    private val context = context.applicationContext
    private val serverConfigDao: ServerConfigDao by inject()

    fun launchOneTimeRefreshWork() {
        serverConfigDao.saveServerConfig(ServerConfigEntity(CONFIG_ID, serverConfigDao.serverConfig?.serverConfig.orEmpty(), true))
        val request = OneTimeWorkRequestBuilder<ServerConfigRefreshWorker>().build()
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
    }

    internal companion object {
        const val WORK_NAME = "ServerConfigRefresh"
        const val CONFIG_ID = 1
    }
}
