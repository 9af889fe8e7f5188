/*
 * Builds the trips screen by hand inside a shared destination layout: a search field is inserted
 * under the title, and every item list from the summaries view model is redrawn as plain text
 * rows. onResume starts a refresh. When the refresh view model signals that loading is hidden, the
 * current search text is replayed so the stored trips are shown, and each later edit of the field
 * searches again. Items from the list view model feed showItems, while its one-shot commands open
 * a trip, the stats screen, the email sync screen or the login challenge.
 */
package com.pelratra.android.trips.summaries

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import com.pelratra.android.R
import com.pelratra.android.appbase.LoginChallengeType
import com.pelratra.android.common.LoginChallengeAction
import com.pelratra.android.core.vestigo.model.payload.VestigoLoginPayloadEventInvoker
import com.pelratra.android.trips.TripDetailsIntentBuilder
import com.pelratra.android.trips.emailsync.SubscriptionsFragment
import com.pelratra.android.trips.summaries.activities.TravelStatsActivity
import com.pelratra.android.trips.summaries.activities.TripSummariesViewModel
import com.pelratra.android.trips.summaries.activities.tripsummaries.TripSummariesRevampViewModel
import com.pelratra.android.trips.summaries.adapters.items.ConnectYourInboxItem
import com.pelratra.android.trips.summaries.adapters.items.ExpiredEmailConnectionItem
import com.pelratra.android.trips.summaries.adapters.items.SignInBannerItem
import com.pelratra.android.trips.summaries.adapters.items.TrackedFlightItem
import com.pelratra.android.trips.summaries.adapters.items.TripAdapterItem
import com.pelratra.android.trips.summaries.adapters.items.TripSimpleHeaderItem
import com.pelratra.android.trips.summaries.adapters.items.TripSummaryItem
import com.pelratra.android.trips.summaries.adapters.items.TripsDisplayMessageItem
import com.pelratra.android.trips.summaries.adapters.items.TripsDisplayMessagesItem
import com.pelratra.android.trips.summaries.adapters.items.TripsFilteredItem
import com.pelratra.android.trips.summaries.adapters.items.TripsStatsItem
import com.pelratra.android.trips.summaries.adapters.items.TripsWishlistHeaderItem
import com.pelratra.android.trips.summaries.adapters.items.WishlistTripItem
import com.pelratra.android.trips.summaries.views.placesVisited
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import travelstats.TravelStats2

/**
 * The trips screen, the destination of the main navigation's trips action (MainNavDirections.actionToTrips,
 * which MainActivity routes here): the trips [TripSummariesRevampViewModel] refreshes from the server, then the
 * trips list of [TripSummariesViewModel] that the search field filters, one row an item: trips under their
 * section headers, tracked flights, the connect-your-inbox and expired connection cards (the email sync screen,
 * [SubscriptionsFragment]), the sign-in banner, the stats card ([TravelStatsActivity]); a trip's row opens it.
 */
class TripSummariesFragment : Fragment() {

    /**
     * Both view models are scoped to this fragment. The refresh one only drives loading, and the
     * other supplies the items and the navigation commands.
     */
    private val refreshViewModel: TripSummariesRevampViewModel by viewModel()
    private val viewModel: TripSummariesViewModel by viewModel()
    private val tripDetailsIntentBuilder: TripDetailsIntentBuilder<*> by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_main_destination_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.destination_title).setText(R.string.TRIPS_SCREEN_TITLE)
        // The search field is built in code rather than in the layout.
        val search = EditText(requireContext()).apply { setHint(R.string.TRIPS_SEARCH_HINT) }
        // Index 1 places the field right after the title, among the leading views that showItems
        // keeps.
        view.findViewById<LinearLayout>(R.id.destination_rows).addView(search, 1)
        // The refresh ends (well or not) by hiding the loading; the stored trips are shown then.
        refreshViewModel.hideLoadingCommand.observe(viewLifecycleOwner) { viewModel.search(search.text.toString()) }
        // Every edit searches with the field's whole current text, not just the change.
        search.doAfterTextChanged { viewModel.search(it.toString()) }
        viewModel.items.observe(viewLifecycleOwner) { showItems(view, it) }
        // Only the trip's encoded id and hash vary from trip to trip. Every other argument is the
        // same fixed value each time.
        viewModel.openTrip.observe(viewLifecycleOwner) { trip ->
            startActivity(tripDetailsIntentBuilder.newIntent(requireContext(), trip.encodedTripId, trip.tripHash, false,
                null, null, null, null, false, null, null, false, false, false))
        }
        viewModel.openTravelStats.observe(viewLifecycleOwner) { startActivity(Intent(requireContext(), TravelStatsActivity::class.java)) }
        viewModel.openEmailSync.observe(viewLifecycleOwner) { SubscriptionsFragment.open(this) }
        // The challenge runs with the trips type and an undefined tracking event, hosted by this
        // fragment.
        viewModel.signIn.observe(viewLifecycleOwner) {
            LoginChallengeAction(LoginChallengeType.TRIPS, VestigoLoginPayloadEventInvoker.UNDEFINED).execute(requireActivity(), this)
        }
    }

    /** Each return to the screen (such as from the login or the email sync) refreshes the trips. */
    override fun onResume() {
        super.onResume()
        // The refresh ends with hideLoadingCommand, which the observer in onViewCreated turns into
        // a search with the current text.
        refreshViewModel.initiateTripsRefresh()
    }

    private fun showItems(view: View, items: List<TripAdapterItem>) {
        val rows = view.findViewById<LinearLayout>(R.id.destination_rows)
        // Removes every view after the fixed leading ones, so each items update rebuilds the rows
        // from scratch. For example, with FIRST_ROW at 3 and 10 children, 7 views are removed.
        rows.removeViews(FIRST_ROW, rows.childCount - FIRST_ROW)
        view.findViewById<TextView>(R.id.destination_empty).apply {
            setText(R.string.TRIPS_EMPTY_STATE)
            // The empty text shows only when no items arrive at all. Any item, even a header,
            // hides it.
            visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        }
        // Holds the last section header written, so a header row is added once per run of trips
        // that share it. For example, trips in sections A, A, B give the headers A and B.
        var sectionHeader: String? = null
        items.forEach { item ->
            // The trips come in their sections' order, each trip naming its section.
            if (item is TripSummaryItem && item.sectionHeader != sectionHeader) {
                sectionHeader = item.sectionHeader
                addRow(rows, item.sectionHeader, null)
            }
            // A trip's row shows its name, or its destination when the name is null or blank. Only
            // trips, wishlist trips, the inbox, expired-connection, sign-in and stats cards, and
            // messages with a link respond to taps.
            when (item) {
                is TripSummaryItem -> addRow(rows, item.summary.tripName?.ifBlank { null } ?: item.summary.destinationName.orEmpty()) { viewModel.onTripSelected(item.summary) }
                is WishlistTripItem -> addRow(rows, item.summary.tripName.orEmpty()) { item.onTripSelected(item.summary) }
                is TripSimpleHeaderItem -> addRow(rows, item.title, null)
                is TripsWishlistHeaderItem -> addRow(rows, item.title, null)
                is TrackedFlightItem -> addRow(rows, item.title, null)
                is ConnectYourInboxItem -> addRow(rows, getString(R.string.TRIPS_CONNECT_YOUR_INBOX), viewModel::onConnectYourInboxClicked)
                is ExpiredEmailConnectionItem ->
                    addRow(rows, getString(R.string.TRIPS_EXPIRED_EMAIL_CONNECTION, item.subscription.email), item.listener::onRefreshEmailConnectionClicked)
                is SignInBannerItem -> addRow(rows, TextUtils.concat(item.text, "\n", item.actionText), item.listener::onSignInBannerClicked)
                is TripsFilteredItem -> addRow(rows, getString(R.string.TRIPS_FILTERED_EMPTY), null)
                is TripsDisplayMessageItem -> addRow(rows, listOfNotNull(item.header, item.text, item.linkText).joinToString("\n"),
                    item.linkUrl?.let { url -> { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) } })
                is TripsDisplayMessagesItem -> addRow(rows, item.messages.mapNotNull { it.localizedText }.joinToString("\n"), null)
                is TripsStatsItem -> {
                    // The stats card shows the places-visited summary built from the total stats.
                    addRow(rows, placesVisited(resources, (item.travelStats as TravelStats2).totalTravelStats), item.listener::onTripsStatsClicked)
                }
            }
        }
    }

    /**
     * A null onClick leaves the row with no click listener, so tapping it does nothing.
     */
    private fun addRow(rows: LinearLayout, text: CharSequence, onClick: (() -> Unit)?) {
        rows.addView(TextView(requireContext()).apply {
            this.text = text
            // The padding values are raw pixels, because setPadding takes pixels.
            setPadding(0, 16, 0, 16)
            onClick?.let { click -> setOnClickListener { click() } }
        })
    }

    private companion object {
        /** The title, the search field and the empty text come before the rows. */
        const val FIRST_ROW = 3
    }
}
