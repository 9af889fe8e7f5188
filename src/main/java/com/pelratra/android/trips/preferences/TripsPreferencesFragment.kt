package com.pelratra.android.trips.preferences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelratra.android.R
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.trips.emailsync.SubscriptionsFragment
import com.pelratra.android.trips.models.preferences.TripsPreferences
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.android.ext.android.inject
import schedulers.SchedulersProvider

/**
 * The account's trips settings, the destination of the main navigation's trips preferences action (the
 * trips preferences and account trips links; MainActivity routes it here): the account's
 * [TripsPreferences] from the server: whom its new trips are shared with, who shares theirs with it, and
 * its trips calendar feed; its first row opens the connected inboxes ([SubscriptionsFragment]).
 */
class TripsPreferencesFragment : Fragment() {

    private val preferencesRepository: PreferencesRepository by inject()
    private val schedulersProvider: SchedulersProvider by inject()
    private var preferences: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_main_destination_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.destination_title).setText(R.string.TRIPS_PREFERENCES_SCREEN_TITLE)
        // The account's connected inboxes: the email sync screen.
        view.findViewById<LinearLayout>(R.id.destination_rows).addView(TextView(requireContext()).apply {
            setText(R.string.EMAIL_SYNC_SCREEN_TITLE)
            setPadding(0, 16, 0, 16)
            setOnClickListener { SubscriptionsFragment.open(this@TripsPreferencesFragment) }
        })
        preferences = preferencesRepository.getTripsPreferences()
            .observeOn(schedulersProvider.main())
            .subscribe({ showPreferences(view, it) }, RxUtils.rx3LogExceptions())
    }

    private fun showPreferences(view: View, preferences: TripsPreferences) {
        val rows = preferences.newTripShares.map { getString(R.string.TRIPS_PREFERENCES_NEW_TRIPS_SHARED_WITH, it.emailAddress) } +
            preferences.sharesTripsWithMeEmails.map { getString(R.string.TRIPS_PREFERENCES_SHARES_TRIPS_WITH_ME, it) } +
            listOfNotNull(preferences.calendarFeedUrl?.let { getString(R.string.TRIPS_PREFERENCES_CALENDAR_FEED, it) })
        rows.forEach { row ->
            view.findViewById<LinearLayout>(R.id.destination_rows).addView(TextView(requireContext()).apply {
                text = row
                setPadding(0, 16, 0, 16)
            })
        }
    }

    override fun onDestroyView() {
        preferences?.dispose()
        super.onDestroyView()
    }
}
