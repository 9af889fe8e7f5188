package com.pelratra.android.streamingsearch.results.details.hotel

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.common.AppConfig
import com.pelratra.android.databinding.HotelDealsItemBinding
import com.pelratra.android.linking.DeepLinkActivity
import com.pelratra.android.search.hotels.model.HotelProvider
import com.pelratra.android.search.hotels.service.HotelSearchController
import com.pelratra.android.selectBackend
import com.pelratra.android.trips.BackendAccounts
import com.pelratra.android.waitFor
import java.math.BigDecimal
import java.time.LocalDate
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class HotelResultDetailsActivityTest {

    @get:Rule
    val accounts = BackendAccounts()
    private val backend get() = accounts.backend

    /** Opens a stay's details link (the stay's number after "-h") and waits for its offers or the failure. */
    private fun openDetails(stay: String): HotelResultDetailsActivity {
        val koin = GlobalContext.get()
        selectBackend(backend)
        waitFor { koin.get<AppConfig>().Feature_Trips() }
        val checkIn = LocalDate.now().plusDays(20)
        val link = "https://www.pelratra.com/hotels/Lisbon-Stay-c27549-h$stay-details/$checkIn/${checkIn.plusDays(3)}/2adults"
        val linkActivity = Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        waitFor { linkActivity.isFinishing }
        val intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        val screen = Robolectric.buildActivity(HotelResultDetailsActivity::class.java, intent).setup().get()
        waitFor { rows(screen).isNotEmpty() || message(screen).isNotEmpty() }
        return screen
    }

    /** The offer rows (HotelProviderListAdapter's deal rows), laid out. */
    private fun rows(screen: HotelResultDetailsActivity): List<HotelDealsItemBinding> {
        val content = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val list = content.getChildAt(1) as RecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map { DataBindingUtil.getBinding<HotelDealsItemBinding>(list.getChildAt(it))!! }
    }

    private fun message(screen: HotelResultDetailsActivity) =
        ((screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as TextView).text.toString()

    /** Taps the offer's price disclaimer (the site's name shows, no logo): its terms dialog and the dialog's room name, breakfast and cancellation texts. */
    private fun termsOf(screen: HotelResultDetailsActivity, row: HotelDealsItemBinding): Pair<AlertDialog, List<String>> {
        assertEquals(View.VISIBLE, row.priceDisclaimerIcon2.visibility)
        row.priceDisclaimerIcon2.performClick()
        waitFor { screen.supportFragmentManager.fragments.isNotEmpty() }
        val dialog = (screen.supportFragmentManager.fragments.single() as DialogFragment).dialog as AlertDialog
        return dialog to listOf(R.id.roomName, R.id.breakfast, R.id.legal).map { dialog.findViewById<TextView>(it)!!.text.toString() }
    }

    @Test
    fun aStayLinkListsItsOffersAndAnOfferShowsItsTermsBeforeItsBookingPage() {
        val screen = openDetails("1001")

        // The screen is titled with the stay, not its city.
        assertEquals("Alfama Riverside Hotel", screen.title)
        // A deal row's price per night with taxes (the price option's default) and the room's freebies.
        assertEquals("per night, with taxes", rows(screen).first().priceDetails.text.toString())
        assertTrue(rows(screen).first().price.text.matches(Regex(".*\\d.*")))
        assertEquals("Free breakfast", rows(screen).first().roomFreebies.text.toString())
        val (dialog, terms) = termsOf(screen, rows(screen).first())
        // The stay's room has breakfast and no free cancellation; no room name is given.
        assertEquals(listOf("Standard room", "Free breakfast", "No free cancellation"), terms)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val search = GlobalContext.get().get<HotelSearchController>().state.value!!
        val booking = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, booking.action)
        assertTrue(booking.dataString!!.endsWith("/book/hotel/${search.searchId}/H1001/STAYBOOK"))
        // The site's booking page names the stay, the site and the offer's price.
        assertTrue(Regex("Alfama Riverside Hotel with StayBook: USD \\d+\\.\\d\\d in all").containsMatchIn(java.net.URL(booking.dataString).readText()))
        // The row's own button books the site's offer at once.
        rows(screen).last().bookingButton.performClick()
        assertTrue(shadowOf(screen).nextStartedActivity.dataString!!.endsWith("/book/hotel/${search.searchId}/H1001/ROOMNOW"))
    }

    @Test
    fun freeCancellationIsCalledFlexibleWhereTheLawAsksIt() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            val screen = openDetails("1002")

            assertEquals(listOf("Standard room", "Breakfast not included", "Flexible cancellation"), termsOf(screen, rows(screen).single()).second)
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun aStayTheSearchDoesNotHoldShowsThatItsOffersCantBeShown() {
        val screen = openDetails("9999")

        assertEquals(screen.getString(R.string.HOTEL_RESULT_DETAIL_UNAVAILABLE), message(screen))
        assertTrue(rows(screen).isEmpty())
    }

    @Test
    fun aDealRowShowsOneRateBadgeByPrecedenceAndItsPriceTakesTheMobileRateColourFirst() {
        val screen = openDetails("1001")
        fun deal(vararg badges: String) = HotelProviderDealViewModel(
            screen, HotelProvider("SITE", "Site", BigDecimal.TEN, BigDecimal.ONE, "/book", null, "EUR", null, badges.toList()),
            "H1001", 3, 1, true, false, 0,
        )
        val all = deal("PRIVATE_DEAL", "MOBILE_RATE", "HACKER_STAY")
        val mobileAndPrivate = deal("PRIVATE_DEAL", "MOBILE_RATE")
        val none = deal()
        shadowOf(Looper.getMainLooper()).idle()
        fun shown(deal: HotelProviderDealViewModel) = listOf(deal.hackerStayBadge, deal.mobileBadge, deal.privateBadge).map { it.value!!.isVisible }

        // Hacker stay before mobile rate before private deal, one badge at a time.
        assertEquals(listOf(true, false, false), shown(all))
        assertEquals(listOf(false, true, false), shown(mobileAndPrivate))
        assertEquals(listOf(false, false, false), shown(none))
        // The price takes the mobile rate's colour even where the hacker stay's badge shows.
        assertEquals(R.color.mobile_rate_text_or_disabled, all.price.value!!.priceTextColor)
        // What the price is (per night, with taxes) shows only where no badge names the rate.
        assertEquals(listOf(false, false, true), listOf(all, mobileAndPrivate, none).map { it.priceDetails.value!!.isVisible })
    }
}
