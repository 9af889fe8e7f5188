package com.pelratra.android.search.hotels.job.iris.v1

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.pricealerts.newpricealerts.PriceAlertListActivity
import java.time.LocalDate
import org.robolectric.Robolectric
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

        // The account's alert (stand-in data) watches Lisbon for one room and two guests, 30 to 32 days from now.
        runStaysSearch(accounts.backend, "27549")
        val controller = accounts.koin.get<HotelSearchController>()
        // The step reads the account's alerts and saved items after the answer; the main looper runs meanwhile.
        waitFor { controller.state.value!!.watchState != HotelWatchState.UNDETERMINED }
        assertEquals(HotelWatchState.WATCHED, controller.state.value!!.watchState)
    }

    @Test
    fun thePriceAlertsListNamesThatAlertsCityAndDates() {
        accounts.signUp("watcher@example.com")
        accounts.signIn("watcher@example.com")
        val screen = Robolectric.buildActivity(PriceAlertListActivity::class.java).setup()
        val list = screen.get().findViewById<RecyclerView>(R.id.price_alerts_list)
        fun titles() = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString() }
        waitFor { titles().any { it.startsWith("Stays") } }
        val checkIn = LocalDate.now().plusDays(30)
        assertEquals("Stays in Lisbon, $checkIn to ${checkIn.plusDays(2)}", titles().single { it.startsWith("Stays") })
        // The list's view model's calls end with the screen, not after the stand-in has stopped.
        screen.pause().stop().destroy()
    }
}
