/*
 * Stores a server config row directly in the server database. It then polls
 * EnabledVerticalsProvider until it lists the verticals that the config's feature flags turn on.
 * Hotels are expected before cars, and flights is left out because its flag is false.
 */
package com.pelratra.android.features

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.core.server.data.database.ServerDatabase
import com.pelratra.android.frontdoor.EnabledVerticalsProvider
import com.pelratra.android.frontdoor.FrontDoorVertical
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class ServerFeaturesAppConfigTest {

    @After
    fun tearDown() {
        // Stops the global Koin container so the next test starts with a fresh one.
        stopKoin()
    }

    @Test
    fun featuresTheStoredServerConfigTurnsOnEnableTheFrontDoorVerticals() {
        val koin = GlobalContext.get()
        val json = """{"features":{"Feature_Cars_Search":true,"Feature_Hotels_Search":true,"Feature_Flights_Search":false}}"""
        // The write runs on its own thread and is joined, since Room refuses database access on
        // the main thread unless that is allowed.
        thread {
            val database = koin.get<ServerDatabase>()
            database.runInTransaction {
                // A raw insert of row id 1, with the JSON as its config and is_loading set to 0.
                database.openHelper.writableDatabase.execSQL(
                    "INSERT INTO server_config (id, server_config, is_loading) VALUES (?, ?, ?)", arrayOf<Any>(1, json, 0)
                )
            }
        }.join()

        val verticals = EnabledVerticalsProvider(koin.get())
        val deadline = System.currentTimeMillis() + 30_000
        // Polls every 20 ms for up to 30 s; on timeout the empty list reaches the assertion.
        while (verticals.orderedEnabledVerticals.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(listOf(FrontDoorVertical.HOTELS, FrontDoorVertical.CARS), verticals.orderedEnabledVerticals)
    }
}
