package com.pelratra.android.frontdoor.searchforms.hotel

import actions.bindTo
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import com.pelratra.android.R
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.frontdoor.searchforms.GuestCounterViewModel
import com.pelratra.android.frontdoor.searchforms.hotel.parameters.HotelGuestsOptionsViewModel
import com.pelratra.android.linking.DeepLinkActivity
import com.pelratra.android.search.hotels.linking.HotelsIntentsFactory
import com.pelratra.android.search.hotels.model.HotelsPTCData
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import com.pelratra.android.search.hotels.model.StaysSearchRequestLocation
import com.pelratra.android.search.hotels.model.StaysSearchRequestLocationIDSimple
import com.pelratra.android.smarty.SmartyActivity
import com.pelratra.android.smarty.SmartyResult
import com.pelratra.android.smarty.SmartyResultIntentReader
import com.pelratra.android.smarty.SmartySearchType
import com.pelratra.android.streamingsearch.params.FrontDoorHelper
import java.time.DateTimeException
import java.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.viewModel
import urls.UrlBuilder

/**
 * The screen of the stays search form: the place (picked in the place search, [SmartyActivity] with a stays kind),
 * check-in and check-out dates, and the guests picker's adults, rooms and children ([HotelGuestsOptionsViewModel];
 * a child row's tap asks for the child's age, `ChildAgeSelectionEvent`), each field named above it, filled from a link's search that can't run
 * as it is (HotelsIntentsFactory), under the reason why. Its search opens the search's stays link in the app's link
 * handling, which shows the stays results, or this form again with the reason that the link's checks refuse it.
 */
class HotelSearchFormActivity : AppCompatActivity() {

    private val guestsViewModel: HotelGuestsOptionsViewModel by viewModel()
    private var place: StaysSearchRequestLocation? = null
    private lateinit var placeField: TextView
    private val placeSearch = registerForActivityResult(StartActivityForResult()) { result ->
        (result.data?.let(SmartyResultIntentReader()::read) as? SmartyResult.Stays)?.let {
            place = it.location
            placeField.text = it.location.displayName
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val linked = IntentCompat.getParcelableExtra(intent, HotelsIntentsFactory.EXTRA_STAYS_REQUEST, StaysSearchRequest::class.java)
        if (savedInstanceState == null) linked?.ptc?.let { guestsViewModel.setHotelPTCData(HotelsPTCData(it.roomCount, it.adultCount, it.childAges)) }
        @Suppress("DEPRECATION")
        place = (lastCustomNonConfigurationInstance as? StaysSearchRequestLocation) ?: linked?.location
        // The place shows as a field, as the dates do; a tap opens the place search rather than focusing it.
        placeField = TextView(this, null, android.R.attr.editTextStyle).apply {
            isFocusableInTouchMode = false
            text = place?.displayName
            setOnClickListener { openPlaceSearch() }
        }
        fun date(hint: Int, value: LocalDate) = EditText(this).apply {
            setHint(hint)
            setText(value.toString())
        }
        val checkIn = date(R.string.HOTEL_SEARCH_FORM_CHECK_IN_HINT, linked?.dates?.checkIn ?: LocalDate.now().plusDays(1))
        val checkOut = date(R.string.HOTEL_SEARCH_FORM_CHECK_OUT_HINT, linked?.dates?.checkOut ?: LocalDate.now().plusDays(2))
        val childAges = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        guestsViewModel.childrenAgesListVisible.observe(this) { childAges.visibility = if (it) View.VISIBLE else View.GONE }
        guestsViewModel.childrenAgesAdapterItems.observe(this) { items ->
            childAges.removeAllViews()
            items.forEach { item ->
                childAges.addView(LinearLayout(this).apply {
                    addView(TextView(context).apply { text = item.label })
                    addView(TextView(context).apply { text = item.ageText; setPaddingRelative(resources.getDimensionPixelSize(R.dimen.gap_base), 0, 0, 0) })
                    setOnClickListener { item.onClicked() }
                })
            }
        }
        guestsViewModel.action.bindTo(this)
        // The search takes the guests picker's rooms and guests as its done button hands them on.
        guestsViewModel.closeDialogWithResult.observe(this) { search(checkIn, checkOut, it, linked?.deepLinkFilterState) }
        val search = Button(this).apply {
            setText(R.string.HOTEL_SEARCH_FORM_SEARCH_BUTTON)
            setOnClickListener(guestsViewModel.onDoneButtonClicked)
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, resources.getDimensionPixelSize(R.dimen.gap_base), 0, 0)
            addView(TextView(context).apply { setText(FrontDoorVertical.HOTELS.searchHintResId) })
            intent.getStringExtra(FrontDoorHelper.EXTRA_VALIDATION_ERROR_MESSAGE)?.let { error -> addView(TextView(context).apply { text = error }) }
            // Each field is named above it: the place once (blank until one is picked), the dates by their hints, which go once they hold text.
            addView(TextView(context).apply { setText(SmartySearchType.HOTEL_V2.hintText) }); addView(placeField)
            listOf(checkIn, checkOut).forEach { addView(TextView(context).apply { text = it.hint }); addView(it) }
            with(guestsViewModel) { listOf(adultsViewModel, roomsViewModel, childrenViewModel) }.forEach { addView(counter(it)) }
            addView(childAges)
            addView(search)
        })
    }

    /** The picked place is kept across a recreation of the screen. */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun onRetainCustomNonConfigurationInstance(): Any? = place

    /** A counter row of the guests picker: its label, decrease, count and increase. */
    private fun counter(counter: GuestCounterViewModel) = LinearLayout(this).apply {
        val count = TextView(context)
        fun button(sign: String, description: String?, onClick: View.OnClickListener) = Button(context).apply {
            text = sign
            contentDescription = description
            setOnClickListener(onClick)
        }
        val remove = button("-", counter.contentDescriptionProvider?.decreaseContentDescription, counter.onDecrementClicked)
        val add = button("+", counter.contentDescriptionProvider?.increaseContentDescription, counter.onIncrementClicked)
        listOf(TextView(context).apply { text = counter.label }, remove, count, add).forEach(::addView)
        counter.count.observe(this@HotelSearchFormActivity) { count.text = it }
        counter.isDecrementEnabled.observe(this@HotelSearchFormActivity) { remove.isEnabled = it }
        counter.isIncrementEnabled.observe(this@HotelSearchFormActivity) { add.isEnabled = it }
    }

    private fun openPlaceSearch() = placeSearch.launch(Intent(this, SmartyActivity::class.java)
        .putExtra(SmartyActivity.EXTRA_HINT, getString(SmartySearchType.HOTEL_V2.hintText))
        .putExtra(SmartyActivity.EXTRA_SEARCH_TYPE, SmartySearchType.HOTEL_V2.name)
        .putExtra(SmartyActivity.EXTRA_QUERY, place?.displayName))

    /**
     * Opens the stays link of the place, dates and guests (with the link's filter state), as a stays link opens it;
     * without a place the place search opens. A date that can't be read, or a child's age not picked, is told.
     */
    private fun search(checkIn: EditText, checkOut: EditText, guests: HotelsPTCData, filterState: String?) {
        val place = place ?: return openPlaceSearch()
        val dates = try {
            listOf(checkIn, checkOut).map { LocalDate.parse(it.text.toString().trim()).toString() }
        } catch (e: DateTimeException) {
            return showInvalidInput()
        }
        val ages = guests.childAges.map { it ?: return showInvalidInput() }
        // The place is written as the link handling reads it back (DeepLinkHandler.cleanUpDisplayName: "-" a space, "," a comma and space).
        val path = listOfNotNull(
            "hotels",
            place.displayName.replace(", ", ",").replace(' ', '-') + "-c" + (place.locationID as StaysSearchRequestLocationIDSimple).id,
            dates[0],
            dates[1],
            "${guests.adultCount}adults",
            "${guests.roomCount}rooms",
            ages.takeIf { it.isNotEmpty() }?.joinToString("-", prefix = "children-"),
        ).joinToString("/", prefix = "/") { Uri.encode(it, ",-") } + filterState?.let { "?fs=" + Uri.encode(it) }.orEmpty()
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(UrlBuilder.buildAbsoluteUrl(path)), this, DeepLinkActivity::class.java))
        // The link's screens (results, or a form with the refusal) replace this form, so back doesn't return to a stale copy.
        finish()
    }

    /** A date that the form can't read is told, and the form stays. */
    private fun showInvalidInput() = Toast.makeText(this, R.string.SEARCH_FORM_INVALID_INPUT, Toast.LENGTH_LONG).show()

    companion object {
        fun createIntentForFrontDoor(context: Context): Intent = Intent(context, HotelSearchFormActivity::class.java)
    }
}
