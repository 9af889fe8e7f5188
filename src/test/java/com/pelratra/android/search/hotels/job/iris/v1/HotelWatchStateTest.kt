package com.pelratra.android.search.hotels.job.iris.v1

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.common.AppConfig
import com.pelratra.android.search.hotels.model.HotelWatchState
import com.pelratra.android.search.hotels.runStaysSearch
import com.pelratra.android.search.hotels.service.HotelSearchController
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class HotelWatchStateTest {

    @get:Rule
    val accounts = BackendAccounts()

    @Test
    fun aStaysSearchOfTheCityThatTheAccountsPriceAlertWatchesIsWatched() {
        // The server's config is read on the server's change, which the app observes once it is started.
        accounts.signUp("watcher@example.com")
        accounts.signIn("watcher@example.com")
        waitFor { accounts.koin.get<AppConfig>().Feature_Price_Alert() }

        // The account's alert (stand-in data) watches Lisbon for one room and two guests, any dates.
        runStaysSearch(accounts.backend, "27549")
        val controller = accounts.koin.get<HotelSearchController>()
        // The step reads the account's alerts and saved items after the answer; the main looper runs meanwhile.
        waitFor { controller.state.value!!.watchState != HotelWatchState.UNDETERMINED }
        assertEquals(HotelWatchState.WATCHED, controller.state.value!!.watchState)
    }
}
