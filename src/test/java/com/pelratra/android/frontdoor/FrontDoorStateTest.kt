/*
 * Seeds the server_config table with one row enabling cars and hotels, then waits until
 * FrontDoorVerticalSource reports enabled verticals. After that it checks that the front door
 * module's header definitions resolve. It also checks that FrontDoorStateProvider opens on the tab
 * saved through StreamingSearchParams only while that tab's vertical is enabled. Koin is read from
 * GlobalContext and stopped after the test.
 */
package com.pelratra.android.frontdoor

import android.content.Context
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.core.server.data.database.ServerDatabase
import com.pelratra.android.streamingsearch.params.StreamingSearchParams
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class FrontDoorStateTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theFrontDoorOpensOnTheLastSelectedTabWhileItIsEnabled() {
        val koin = GlobalContext.get()
        val json = """{"features":{"Feature_Cars_Search":true,"Feature_Hotels_Search":true}}"""
        // The insert runs on its own thread and join waits for it, so the row is committed before
        // the wait below starts.
        thread {
            val database = koin.get<ServerDatabase>()
            database.runInTransaction {
                database.openHelper.writableDatabase.execSQL(
                    "INSERT INTO server_config (id, server_config, is_loading) VALUES (?, ?, ?)", arrayOf<Any>(1, json, 0)
                )
            }
        }.join()
        val verticals = koin.get<FrontDoorVerticalSource>()
        // The source is polled every 20 ms for up to 30 seconds; on timeout the loop just ends and
        // the assertions below fail instead.
        val deadline = System.currentTimeMillis() + 30_000
        while (verticals.orderedEnabledVerticals.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // With the config the front door module's header definitions, made from the initial state, resolve too.
        assertNotNull(koin.get<header.HeaderDelegate>())
        assertNotNull(koin.get<header.HeaderExtension>())

        // Cars is enabled in the seeded features, so the saved cars tab is the one opened.
        StreamingSearchParams.saveSearchTab(koin.get<Context>(), FrontDoorVertical.CARS.storageKey)
        assertEquals(FrontDoorVertical.CARS, koin.get<FrontDoorStateProvider>().provide().currentVertical)

        // A stored tab whose vertical is off opens the default one.
        StreamingSearchParams.saveSearchTab(koin.get<Context>(), FrontDoorVertical.FLIGHTS.storageKey)
        // The seeded config names only cars and hotels, so flights is not among the enabled
        // verticals.
        assertEquals(FrontDoorVertical.HOTELS, koin.get<FrontDoorStateProvider>().provide().currentVertical)
    }
}
