package com.pelratra.android.streamingsearch.results.list.hotel

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.linking.DeepLinkActivity
import com.pelratra.android.navigation.MainActivity
import com.pelratra.android.offMain
import com.pelratra.android.pricealerts.newpricealerts.PriceAlertListActivity
import com.pelratra.android.pricealerts.repo.PriceAlertsRepository
import com.pelratra.android.search.hotels.model.HotelSortOption
import com.pelratra.android.search.hotels.sort.ui.StaySortEvent
import com.pelratra.android.search.hotels.sort.ui.StaySortViewModel
import com.pelratra.android.streamingsearch.results.list.hotel.stays.StaySearchResultsViewModel
import com.pelratra.android.streamingsearch.results.list.hotel.stays.item.StayItem
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.trips.savetotrips.SaveToTripsViewModel
import com.pelratra.android.trips.savetotrips.SelectTripBottomSheetDialog
import com.pelratra.android.trips.savetotrips.StaysSavedItemsBottomSheetDialog
import com.pelratra.android.waitFor
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A stays search's results with an account: its stays saved to a trip, and the search's price alert. */
@RunWith(AndroidJUnit4::class)
class StayResultsAccountTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val checkIn = LocalDate.now().plusDays(20)

    /** The results screen of a stays link to Lisbon (three nights, two adults unless [guests] says), and its list. */
    private fun openLisbonLink(guests: String = "2adults"): Pair<StaySearchResultsActivity, RecyclerView> {
        val link = "https://www.pelratra.com/hotels/Lisbon-c27549/$checkIn/${checkIn.plusDays(3)}/$guests"
        val linkActivity = Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        waitFor { linkActivity.isFinishing }
        val results = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        val screen = Robolectric.buildActivity(StaySearchResultsActivity::class.java, results).setup().visible().get()
        return screen to screen.findViewById(R.id.resultsList)
    }

    /** The list's rows, as laid out. */
    private fun RecyclerView.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        return (0 until childCount).map(::getChildAt)
    }

    /** The rows of the stays that show a save badge. */
    private fun RecyclerView.stayRows() = rows().filter { it.findViewById<View?>(R.id.newSavedBadgeContainer)?.isShown == true }

    private fun RecyclerView.saveBadges() = stayRows().map { it.findViewById<View>(R.id.newSavedBadgeContainer) }

    /** Whether the [index]th stay's badge shows it saved: its word and its placeholder. */
    private fun RecyclerView.showsSaved(index: Int, saved: Boolean): Boolean {
        val badge = saveBadges().getOrNull(index)?.findViewById<ImageView>(R.id.newSavedBadge) ?: return false
        return badge.contentDescription == (if (saved) "Saved to trip" else "Save to trip") &&
            shadowOf(badge.drawable).createdFromResId == (if (saved) R.drawable.ic_stay_saved else R.drawable.ic_stay_save)
    }

    /** Signed in as [email], the Lisbon results with their first stay saved to a new trip, "Trip to Lisbon". */
    private fun firstStaySavedToANewTrip(email: String): Pair<StaySearchResultsActivity, RecyclerView> {
        accounts.signUp(email)
        accounts.signIn(email)
        val (screen, list) = openLisbonLink()
        // Once the search is checked for the account's alert and saved stays: its price alert switch shows.
        waitFor { list.saveBadges().size == 4 && list.showsSaved(0, false) && list.rows().any { it.findViewById<CompoundButton?>(R.id.resultsRowToggle) != null } }

        // No trip is active yet: the first stay's badge opens the select-trip sheet, which offers a new trip.
        list.saveBadges()[0].performClick()
        fun tripItems() = (screen.supportFragmentManager.findFragmentByTag(SelectTripBottomSheetDialog.TAG) as? SelectTripBottomSheetDialog)
            ?.view?.findViewById<RecyclerView>(R.id.selectTripItems)?.apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        waitFor { (tripItems()?.getChildAt(0) as? TextView)?.text == "Create \"Trip to Lisbon\"" }
        tripItems()!!.getChildAt(0).performClick()
        waitFor { list.showsSaved(0, true) }
        return screen to list
    }

    private fun StaySearchResultsActivity.sheet(): View? = supportFragmentManager.fragments.firstOrNull { it is StaysSavedItemsBottomSheetDialog }?.view

    private fun StaySearchResultsActivity.sheetRows(): LinearLayout? = sheet()?.findViewById(R.id.savedItemsList)

    @Test
    fun savedStaysBadgesShowThemSavedAndRemoveThemAsTheSheetsRemoveDoesWhileTheButtonCountsTheTripsStays() {
        val (screen, list) = firstStaySavedToANewTrip("stays@example.com")

        // The second stay goes straight to that trip, which the saved-items button then counts with both.
        waitFor { screen.getViewModel<SaveToTripsViewModel>().getActiveTripId().isNotEmpty() }
        list.saveBadges()[1].performClick()
        val savedItems = screen.findViewById<TextView>(R.id.savedItems)
        waitFor { list.showsSaved(1, true) && savedItems.text == "2 saved" }

        // The button opens the stays sheet on the trip, as the server holds it: both stays; the first removed, its row shows it.
        savedItems.performClick()
        waitFor { screen.sheetRows()?.childCount == 2 }
        screen.sheetRows()!!.getChildAt(0).findViewById<View>(R.id.savedItemRemove).performClick()
        waitFor { screen.sheetRows()?.childCount == 1 && savedItems.text == "1 saved" && list.showsSaved(0, false) }

        // The second stay's badge removes it from the trip.
        list.saveBadges()[1].performClick()
        waitFor { list.showsSaved(1, false) && !savedItems.isShown }
        assertTrue(list.showsSaved(1, false))
    }

    @Test
    fun aSavedStayIsNamedInTheStaysSheetAndInItsTrip() {
        val (screen, list) = firstStaySavedToANewTrip("staynames@example.com")
        val name = list.stayRows()[0].findViewById<TextView>(R.id.name).text.toString()
        // Sorted anew (its row moves down), the stay's row still shows it saved.
        screen.getViewModel<StaySortViewModel>().submitEvent(StaySortEvent.UpdateSort(HotelSortOption.CHEAPEST))
        fun stays() = screen.getViewModel<StaySearchResultsViewModel>().items.value.orEmpty().filterIsInstance<StayItem>()
        waitFor { stays().indexOfFirst { it.result.name == name } > 0 }
        assertTrue(stays().single { it.result.name == name }.isPriceAlertCreated)
        val savedItems = screen.findViewById<TextView>(R.id.savedItems)
        waitFor { savedItems.text == "1 saved" }
        savedItems.performClick()
        waitFor { screen.sheetRows()?.childCount == 1 }
        assertEquals(name, screen.sheetRows()!!.getChildAt(0).findViewById<TextView>(R.id.savedItemLabel).text)

        // The sheet's button opens the trip, whose timeline names the stay.
        screen.sheet()!!.findViewById<View>(R.id.savedItemsCta).performClick()
        var opened: Intent? = null
        waitFor { shadowOf(screen).nextStartedActivity?.also { opened = it } != null }
        val trip = Robolectric.buildActivity(MainActivity::class.java, opened).setup().get()
        fun timeline() = trip.findViewById<RecyclerView?>(R.id.tripTimeline)
        waitFor { timeline()?.let { lines -> (0 until lines.childCount).any { (lines.getChildAt(it) as? TextView)?.text == name } } == true }
    }

    @Test
    fun aNewSearchOfTheSavedStaysDatesShowsItSavedWithItsTripsButtonAndItsBadgeRemovesIt() {
        val (_, first) = firstStaySavedToANewTrip("staysagain@example.com")
        val name = first.stayRows()[0].findViewById<TextView>(R.id.name).text
        val (screen, list) = openLisbonLink("1adult")
        fun savedAt() = list.stayRows().indexOfFirst { it.findViewById<TextView>(R.id.name).text == name }
        val savedItems = screen.findViewById<TextView>(R.id.savedItems)
        waitFor { savedAt() >= 0 && list.showsSaved(savedAt(), true) && savedItems.isShown && savedItems.text == "1 saved" }

        // Another stay goes straight to the saved stay's trip, whose sheet lists both.
        val other = if (savedAt() == 0) 1 else 0
        assertTrue(list.showsSaved(other, false))
        list.saveBadges()[other].performClick()
        waitFor { list.showsSaved(other, true) && savedItems.text == "2 saved" }
        assertNull(screen.supportFragmentManager.findFragmentByTag(SelectTripBottomSheetDialog.TAG))
        savedItems.performClick()
        waitFor { screen.sheetRows()?.childCount == 2 }
        list.saveBadges()[savedAt()].performClick()
        waitFor { list.showsSaved(savedAt(), false) }
    }

    @Test
    fun thePriceAlertSwitchAsksSignedOutUsersToLogInThenSetsAndRemovesTheStaysSearchsAlert() {
        val koin = accounts.signUp()
        val (screen, list) = openLisbonLink()
        fun toggle() = list.rows().firstNotNullOfOrNull { it.findViewById<CompoundButton?>(R.id.resultsRowToggle) }
        waitFor { toggle() != null }

        // Signed out, the switch opens the price alert's login.
        toggle()!!.performClick()
        var login: Intent? = null
        waitFor { shadowOf(screen).nextStartedActivity?.also { login = it } != null }
        assertEquals("CONTEXTUAL_PRICE_ALERT", login?.getStringExtra("com.pelratra.android.previewActivityType"))
        assertFalse(toggle()!!.isChecked)

        // Signed in, it sets the search's alert, which the price alerts list shows; switched off, it deletes it.
        accounts.signUp("staywatch@example.com")
        accounts.signIn("staywatch@example.com")
        toggle()!!.performClick()
        waitFor { screen.getViewModel<StaySearchResultsViewModel>().isPriceAlertToggled.value == true }
        val alerts = Robolectric.buildActivity(PriceAlertListActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.price_alerts_list)
        waitFor { alerts.childCount > 0 }
        assertEquals("Stays in Lisbon, $checkIn to ${checkIn.plusDays(3)}", alerts.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())
        toggle()!!.performClick()
        val listed = { offMain { koin.get<PriceAlertsRepository>().listPriceAlerts().blockingGet() } }
        waitFor { listed().isEmpty() && !toggle()!!.isChecked }
        assertFalse(toggle()!!.isChecked)
    }
}
