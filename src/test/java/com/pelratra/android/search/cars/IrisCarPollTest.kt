package com.pelratra.android.search.cars

import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendStandIn
import com.pelratra.android.core.server.data.database.ServerDao
import com.pelratra.android.search.cars.data.iris.network.IrisCarPollService
import com.pelratra.android.search.cars.data.iris.network.model.PollRequest
import entities.ServerEntity
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import server.ServerMonitor

@RunWith(AndroidJUnit4::class)
class IrisCarPollTest {

    private val backend = BackendStandIn()

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun pollPostsToTheSelectedServerThroughTheAppsPollService() {
        val koin = GlobalContext.get()
        thread { koin.get<ServerDao>().selectServer(ServerEntity(backend.baseUrl(), false)) }.join()
        while (koin.get<ServerMonitor>().selectedServer().host == null) Thread.sleep(20)

        runBlocking { koin.get<IrisCarPollService>().poll(PollRequest()) }

        val call = backend.lastRequest("/i/api/search/v1/cars/poll")
        assertEquals("POST jsonFeatures=NumericPrices&currency=USD", "${call.method} ${call.query}")
    }
}
