/*
 * Checks that selecting a backend loads the config it serves into AppConfig and ServerMonitor. It
 * also checks that a later refresh against an unreachable server fails without losing the config
 * loaded before. Progress is polled with waitFor, and the refresh worker's state is read from
 * WorkManager by its unique work name.
 */
package com.pelratra.android.core.server

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkInfo
import androidx.work.WorkManager
import backend.BackendStandIn
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.server.business.impl.ServerConfigRefreshWorkerManager
import com.pelratra.android.core.server.data.database.ServerConfigDao
import com.pelratra.android.forgetEarlierWorkManager
import com.pelratra.android.selectBackend
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.waitFor
import entities.ServerConfigEntity
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import server.ServerMonitor

@RunWith(AndroidJUnit4::class)
class ServerConfigRefreshTest {

    @get:Rule
    val accounts = BackendAccounts()
    /**
     * A getter, so each use reads the rule's backend at that moment.
     */
    private val backend get() = accounts.backend
    private val koin = GlobalContext.get()

    @Before
    fun setUp() = forgetEarlierWorkManager()

    /**
     * Blocks on WorkManager's future; null while no work is enqueued under the refresh name.
     */
    private fun refreshState(): WorkInfo.State? = WorkManager.getInstance(ApplicationProvider.getApplicationContext())
        .getWorkInfosForUniqueWork(ServerConfigRefreshWorkerManager.WORK_NAME).get().firstOrNull()?.state

    @Test
    fun selectingAServerLoadsTheConfigItServes() {
        selectBackend(backend)

        waitFor { koin.get<AppConfig>().Feature_Price_Check() }
        assertTrue(koin.get<AppConfig>().Feature_Price_Check())
        // Compared with true because a missing key reads as null.
        assertTrue(koin.get<ServerMonitor>().serverConfig().features["Feature_Trips"] == true)
    }

    @Test
    fun aFailedRefreshKeepsTheConfigLoadedBefore() {
        selectBackend(backend)
        waitFor { koin.get<AppConfig>().Feature_Price_Check() }
        assertTrue(koin.get<AppConfig>().Feature_Price_Check())
        // Closed at once, so any request to it fails.
        val unreachable = BackendStandIn().also { it.close() }

        selectBackend(unreachable, isSessionInfoUpdateRequired = false)

        waitFor { refreshState() == WorkInfo.State.FAILED }
        assertEquals(WorkInfo.State.FAILED, refreshState())
        var stored: ServerConfigEntity? = null
        // The DAO is read on a separate thread, which is joined before the checks.
        thread { stored = koin.get<ServerConfigDao>().serverConfig }.join()
        // After the failure, the stored row is not left in its loading state.
        assertFalse(stored!!.isLoading)
        assertTrue(koin.get<AppConfig>().Feature_Price_Check())
    }
}
