package com.pelratra.android.trips.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.pelratra.android.R
import com.pelratra.android.appbase.LoginChallengeType
import com.pelratra.android.common.LoginChallengeAction
import com.pelratra.android.common.ui.lifecycle.bindTo
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.vestigo.model.payload.VestigoLoginPayloadEventInvoker
import com.pelratra.android.inaccuracy.TripInaccuracyReporter
import com.pelratra.android.streamingsearch.params.FrontDoorHelper
import com.pelratra.android.trips.TripDetailsIntentBuilder
import com.pelratra.android.trips.TripDetailsIntentBuilderImpl
import com.pelratra.android.trips.common.TripsApiErrorHandler
import com.pelratra.android.trips.common.TripsDisplayFormatter
import com.pelratra.android.trips.details.items.timeline.TripEventTimelineItem
import com.pelratra.android.trips.details.items.timeline.TripTimelineItemModel
import com.pelratra.android.trips.details.viewmodels.TripDetailsViewModel
import com.pelratra.android.trips.dialogs.TripsErrorDialog
import com.pelratra.android.trips.events.editing.TripsFlightEventEditActivity
import com.pelratra.android.trips.model.TripEventType
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.details.TripDetailsResponse
import com.pelratra.android.trips.models.details.events.EventDetails
import com.pelratra.android.trips.models.details.events.TransitDetails
import com.pelratra.android.trips.models.details.events.TripEventDetails
import com.pelratra.android.trips.network.TripsService
import com.pelratra.android.trips.share.TripShareActivity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pricepolling.PollResponseMapper
import schedulers.SchedulersProvider
import settings.ApplicationSettings
import uicomponents.stickylinearlayoutmanager.StickyLinearLayoutManager
import java.time.LocalDate

/**
 * A trip's details screen, opened by [TripDetailsIntentBuilderImpl]'s intent (MainActivity hands it the
 * intent's extras): the trip of [TripDetailsIntentBuilderImpl.EXTRA_TRIP_ID] (with its secret key, for a
 * shared trip) as stored, else from the server; its name, destination and its timeline
 * ([TripTimelineList]: the events by day under pinned day headers, a business trip's cart of saved items,
 * whose prices the trip's price update checks);
 * its owner or an editor opens its sharing screen ([TripShareActivity]).
 * Its jobs run through [TripDetailsViewModel], whose commands it follows: the menu deletes the trip (its
 * owner), looks for flights, stays or cars for it and copies the trips email address; a flight's row opens
 * its editor ([TripsFlightEventEditActivity]; the edited trip is shown on return), a saved item's row moves
 * it to a new trip, which then opens, or marks it as booked ([MarkAsBookedAction], confirmed here with the
 * booking's confirmation number, which the timeline then shows). Once per event it asks whether the trip shows
 * it right ([TripInaccuracyReporter]), for the first planned event not asked about yet. A trip opened with its secret
 * key that the user doesn't own offers to add it to the user's trips ([TripDetailsAction.DismissAction]; not now:
 * [TripDetailsAction.RetryAction]).
 */
class TripDetailsFragment : Fragment() {

    private val tripDetailsRepository: TripDetailsRepository by inject()
    private val schedulersProvider: SchedulersProvider by inject()
    private val tripsService: TripsService by inject()
    private val applicationSettings: ApplicationSettings by inject()
    private val tripDetailsIntentBuilder: TripDetailsIntentBuilder<*> by inject()
    private val viewModel: TripDetailsViewModel by viewModel()
    private var trip: Disposable? = null
    private var priceUpdate: Disposable? = null
    private var booking: Disposable? = null
    private var accuracyReport: Disposable? = null
    private val inaccuracyReporter by lazy { TripInaccuracyReporter.newInstance(requireContext()) }
    private var shownTrip: TripDetails? = null
    /** Set once the shared trip's prompt to add it to the user's trips is answered. */
    private var sharedTripPromptCleared = false
    /** Set while an event's editor is open, so that the trip as edited is shown on return. */
    private var editing = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.trip_details_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        followCommands(view)
        requireActivity().addMenuProvider(menu, viewLifecycleOwner)
        parentFragmentManager.setFragmentResultListener(MarkAsBookedAction.REQUEST_KEY, viewLifecycleOwner) { _, result ->
            confirmBooked(result.getInt(MarkAsBookedAction.KEY_EVENT_ID))
        }
        load(view)
    }

    override fun onResume() {
        super.onResume()
        if (editing) {
            editing = false
            load(requireView())
        }
    }

    private fun load(view: View) {
        trip?.dispose()
        val arguments = requireArguments()
        trip = tripDetailsRepository.getTripDetails(arguments.getString(TripDetailsIntentBuilderImpl.EXTRA_TRIP_ID),
            arguments.getString(TripDetailsIntentBuilderImpl.EXTRA_SECRET_KEY))
            .firstOrError()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            // The view model reads the trip once the screen's read (and any download) is done, not beside it.
            .doAfterTerminate(::initializeTrip)
            .subscribe({ showTrip(view, it.trip) }, RxUtils.rx3LogExceptions())
    }

    private fun initializeTrip() {
        if (viewModel.tripId.isNotEmpty()) return
        val arguments = requireArguments()
        viewModel.initializeTrip(arguments.getString(TripDetailsIntentBuilderImpl.EXTRA_TRIP_ID).orEmpty(),
            arguments.getString(TripDetailsIntentBuilderImpl.EXTRA_SECRET_KEY), arguments.getBoolean(TripDetailsIntentBuilderImpl.EXTRA_OPEN_CHECK_IN),
            arguments.getBoolean(TripDetailsIntentBuilderImpl.EXTRA_FROM_DEEP_LINK), arguments.getLong(TripDetailsIntentBuilderImpl.EXTRA_EVENT_ID, -1).toInt(),
            arguments.getInt(TripDetailsIntentBuilderImpl.EXTRA_LEG_NUM, -1), arguments.getInt(TripDetailsIntentBuilderImpl.EXTRA_SEG_NUM, -1), -1, null)
    }

    /** Follows the view model's commands: its dialogs, progress, messages, and the screens it opens. */
    private fun followCommands(view: View) {
        val activity = requireActivity() as BaseActivity
        val progress = view.findViewById<View>(R.id.tripDetailsProgress)
        with(viewModel) {
            handleTripsErrorCommand.observe(viewLifecycleOwner) { TripsApiErrorHandler.checkApiRetrofitErrorOrThrow(activity, it) }
            showTripsErrorDialogCommand.observe(viewLifecycleOwner) { TripsErrorDialog.Builder(activity).setMessage(it).showWithPendingAction() }
            showNoInternetDialogCommand.observe(viewLifecycleOwner) { activity.showNoInternetDialog() }
            showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner) { activity.showUnexpectedErrorDialog() }
            showTripsMovingMessageCommand.observe(viewLifecycleOwner) { progress.visibility = View.VISIBLE }
            hideProgressDialogCommand.observe(viewLifecycleOwner) { progress.visibility = View.GONE }
            showTripNameIsRequiredMessageCommand.observe(viewLifecycleOwner) {
                Snackbar.make(view, R.string.TRIP_DETAILS_TRIP_NAME_REQUIRED, Snackbar.LENGTH_SHORT).show()
            }
            launchLoginSignupActivityCommand.observe(viewLifecycleOwner) { LoginChallengeAction(LoginChallengeType.TRIPS, VestigoLoginPayloadEventInvoker.UNDEFINED).execute(activity, this@TripDetailsFragment) }
            flightSearchRequestCommand.observe(viewLifecycleOwner) { startActivity(FrontDoorHelper.getFlightSearchFormIntent(activity, it)) }
            staySearchRequestCommand.observe(viewLifecycleOwner) { startActivity(FrontDoorHelper.getHotelSearchFormIntent(activity, it)) }
            carSearchRequestCommand.observe(viewLifecycleOwner) { startActivity(FrontDoorHelper.getCarSearchFormIntent(activity, it)) }
            openTripDetailsActivityCommand.observe(viewLifecycleOwner) {
                startActivity(tripDetailsIntentBuilder.newIntent(activity, it.encodedTripId, null, false,
                    null, null, null, null, false, null, null, false, false, false))
            }
            // The trip is gone: back to the screen below.
            finishActivityCommand.observe(viewLifecycleOwner) { parentFragmentManager.popBackStack() }
            snackbarMessageCommand.bindTo(viewLifecycleOwner, view)
            message.bindTo(viewLifecycleOwner, view)
            action.observe(viewLifecycleOwner) { it.execute(activity, this@TripDetailsFragment) }
            // ClearChildAction, the only child action, puts the shared trip's prompt away.
            childAction.observe(viewLifecycleOwner) {
                sharedTripPromptCleared = true
                view.findViewById<View>(R.id.tripSharedPrompt).visibility = View.GONE
            }
            view.findViewById<View>(R.id.tripSharedPromptAdd).setOnClickListener { dispatchTimeline(TripDetailsAction.DismissAction) }
            view.findViewById<View>(R.id.tripSharedPromptNotNow).setOnClickListener { dispatchTimeline(TripDetailsAction.RetryAction) }
        }
    }

    private val menu = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = menuInflater.inflate(R.menu.trip_details_menu, menu)

        override fun onPrepareMenu(menu: Menu) {
            menu.findItem(R.id.tripDetailsDelete)?.isVisible = viewModel.isTripOwner
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            val trip = shownTrip ?: return false
            when (menuItem.itemId) {
                R.id.tripDetailsDelete -> AlertDialog.Builder(requireContext())
                    .setMessage(R.string.TRIP_DETAILS_DELETE_CONFIRMATION)
                    .setPositiveButton(R.string.TRIP_DETAILS_DELETE) { _, _ ->
                        requireView().findViewById<View>(R.id.tripDetailsProgress).visibility = View.VISIBLE
                        viewModel.deleteTrip(trip.encodedTripId)
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
                R.id.tripDetailsFindFlights -> viewModel.findFlights(trip)
                R.id.tripDetailsFindStays -> viewModel.findStays(trip)
                R.id.tripDetailsFindCars -> viewModel.findCars(trip)
                R.id.tripDetailsCopyEmail -> viewModel.copyTripEmailToClipboard()
                else -> return false
            }
            return true
        }
    }

    /** A flight's row opens its editor (for the trip's owner or an editor); a saved item's row moves it to a new trip or marks it booked. */
    private fun onEventClicked(trip: TripDetails, event: EventDetails) {
        if (event.isSavedEvent) {
            val name = EditText(requireContext()).apply {
                id = R.id.tripDetailsNewTripName
                setHint(R.string.TRIP_DETAILS_NEW_TRIP_NAME)
            }
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.TRIP_DETAILS_MOVE_TO_NEW_TRIP)
                .setView(name)
                .setPositiveButton(R.string.TRIP_DETAILS_MOVE) { _, _ -> viewModel.onMoveWatchedEventToNewTripPressed(name.text.toString(), event) }
                .setNeutralButton(R.string.TRIP_DETAILS_MARK_AS_BOOKED) { _, _ -> viewModel.showMarkAsBookedDialog(event.tripEventId) }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        } else if (event is TransitDetails && event.type == TripEventType.FLIGHT.name && trip.isOwnerOrEditor) {
            editing = true
            TripsFlightEventEditActivity.startActivityForResult(requireActivity(), TripEventDetails(trip.encodedTripId, TripEventType.FLIGHT, event), REQUEST_EDIT_EVENT)
        }
    }

    /** Asks for the booking's confirmation number, then marks the saved event [eventId] as booked and shows the trip as answered. */
    private fun confirmBooked(eventId: Int) {
        val trip = shownTrip ?: return
        val confirmation = EditText(requireContext()).apply {
            id = R.id.tripDetailsConfirmationNumber
            setHint(R.string.TRIP_DETAILS_CONFIRMATION_NUMBER)
        }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.TRIP_DETAILS_MARK_AS_BOOKED)
            .setView(confirmation)
            .setPositiveButton(R.string.TRIP_DETAILS_MARK_AS_BOOKED) { _, _ ->
                booking = tripsService.markAsBooked(trip.encodedTripId, eventId.toString(), confirmation.text.toString())
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.main())
                    .subscribe({ showTrip(requireView(), it.trip) }) { TripsApiErrorHandler.checkApiRetrofitErrorOrThrow(requireActivity() as BaseActivity, it) }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun showTrip(view: View, trip: TripDetails) {
        priceUpdate?.dispose()
        shownTrip = trip
        view.findViewById<TextView>(R.id.destination_title).text = listOfNotNull(trip.tripName, trip.destination).distinct().joinToString("\n")
        if (trip.isOwnerOrEditor && view.findViewById<View?>(R.id.shareButton) == null) {
            view.findViewById<LinearLayout>(R.id.destination_rows).addView(Button(requireContext()).apply {
                id = R.id.shareButton
                setText(R.string.TRIP_SHARE_TITLE)
                setOnClickListener { startActivity(TripShareActivity.newIntent(requireContext(), trip.encodedTripId)) }
            }, 1)
        }
        val events = trip.eventDetails.orEmpty()
        view.findViewById<TextView>(R.id.destination_empty).apply {
            setText(R.string.TRIP_DETAILS_NO_EVENTS)
            visibility = if (events.isEmpty()) View.VISIBLE else View.GONE
        }
        askAccuracy(view, trip)
        view.findViewById<View>(R.id.tripSharedPrompt).visibility =
            if (requireArguments().getString(TripDetailsIntentBuilderImpl.EXTRA_SECRET_KEY) != null && !trip.hasAnyPermission() && !sharedTripPromptCleared) View.VISIBLE else View.GONE
        view.findViewById<RecyclerView>(R.id.tripTimeline).apply {
            val timeline = TripTimelineList.of(trip, LocalDate.now(), getString(R.string.TRIP_TIMELINE_CART_TITLE), getString(R.string.TRIP_TIMELINE_UNDATED))
            layoutManager = StickyLinearLayoutManager(requireContext(), timeline).apply { setElevateHeaders(true) }
            adapter = TripTimelineAdapter(timeline) { onEventClicked(trip, it) }
            timeline.items.filterIsInstance<TripTimelineItemModel>().firstOrNull()?.let { updatePrices(trip, it, adapter!!, timeline.items.indexOf(it)) }
        }
    }

    /** Shows the inaccuracy layout for the trip's first planned event not asked about yet; its answer goes to the server. */
    private fun askAccuracy(view: View, trip: TripDetails) {
        val layout = view.findViewById<View>(R.id.tripInaccuracyLayout)
        layout.visibility = View.GONE
        val event = trip.eventDetails.orEmpty().filter { it.isNotSavedEvent() }
            .firstOrNull { !inaccuracyReporter.isReportInaccuracyLayoutShownBefore(requireContext(), it.tripEventId).blockingFirst() } ?: return
        inaccuracyReporter.storeInaccuracyLayoutHasShown(requireContext(), event.tripEventId).subscribe()
        view.findViewById<TextView>(R.id.tripInaccuracyQuestion).text = getString(R.string.TRIP_INACCURACY_QUESTION, event.timelineText())
        layout.visibility = View.VISIBLE
        val report = { reported: Observable<TripDetailsResponse> ->
            layout.visibility = View.GONE
            accuracyReport = reported.firstOrError()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({
                    showTrip(view, it.trip)
                    Snackbar.make(view, R.string.TRIP_INACCURACY_THANKS, Snackbar.LENGTH_SHORT).show()
                }) { TripsApiErrorHandler.checkApiRetrofitErrorOrThrow(requireActivity() as BaseActivity, it) }
        }
        view.findViewById<View>(R.id.tripInaccuracyYes).setOnClickListener { report(inaccuracyReporter.reportTripIsAccurate(trip.encodedTripId, event.tripEventId)) }
        view.findViewById<View>(R.id.tripInaccuracyNo).setOnClickListener {
            val comment = EditText(requireContext()).apply {
                id = R.id.tripInaccuracyComment
                setHint(R.string.TRIP_INACCURACY_COMMENT)
            }
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.TRIP_INACCURACY_WHAT_IS_WRONG)
                .setView(comment)
                .setPositiveButton(R.string.TRIP_INACCURACY_SEND) { _, _ ->
                    report(inaccuracyReporter.reportTripIsInaccurate(trip.encodedTripId, comment.text.toString(), null, event.tripEventId))
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    /** Runs the trip's price update of the cart's saved items, showing its status on the card. */
    private fun updatePrices(trip: TripDetails, cart: TripTimelineItemModel, adapter: RecyclerView.Adapter<*>, position: Int) {
        val formatter = TripsDisplayFormatter(applicationSettings)
        if (cart.items.none { it is TripEventTimelineItem && formatter.watchedItemPriceRefreshAvailable(it.eventDetails) }) return
        val updater = TripEventPriceUpdater(PollResponseMapper())
        // The price update's answers carry no search poll responses per event: each keeps its own.
        val show = { status: PriceUpdateStatus ->
            updater.updatePrice(cart, status, emptyMap())
            adapter.notifyItemChanged(position)
        }
        priceUpdate = tripsService.priceUpdate(trip.encodedTripId)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .doOnSubscribe { show(PriceUpdateStatus.UPDATING) }
            .subscribe({ }, { show(PriceUpdateStatus.FAILED) }, { show(PriceUpdateStatus.UPDATED) })
    }

    override fun onDestroyView() {
        trip?.dispose()
        priceUpdate?.dispose()
        booking?.dispose()
        accuracyReport?.dispose()
        super.onDestroyView()
    }

    private companion object {
        const val REQUEST_EDIT_EVENT = 4100
    }
}
