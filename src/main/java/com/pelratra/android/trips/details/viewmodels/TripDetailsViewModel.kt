/*
 * Holds the state of one trip's details screen and turns user actions into commands that the UI
 * observes. initializeTrip records the incoming ids and scroll targets, then subscribes to the
 * trip's details. From each response it fills in ownership, the trip name and, when scroll info is
 * given, the leg and segment of a transit event to scroll to. Other entry points each start an Rx
 * chain that does repository work on the io scheduler and reports back through CommandLiveData
 * fields; these are moving an event, deleting the trip and adding a shared trip. The search
 * shortcuts only set the observe scheduler. The move, delete and add-shared-trip chains send
 * failures through handleError. tripId, tripHash and tripName are set during initializeTrip and
 * read later by the shared-trip path, so initializeTrip must run before that path is used.
 */
package com.pelratra.android.trips.details.viewmodels

import android.app.Application
import com.pelratra.android.AppResources.StringResources
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.ui.tooling.view.SnackbarDuration
import com.pelratra.android.core.ui.tooling.view.SnackbarMessage
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.core.util.I18NUtils
import com.pelratra.android.core.util.Logger
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.core.util.errorWithExtras
import com.pelratra.android.core.viewmodel.CommandLiveData
import com.pelratra.android.flighttracker.controller.FlightTrackerController
import com.pelratra.android.frontdoor.searchforms.car.CarSearchFormContext
import com.pelratra.android.frontdoor.searchforms.flight.FlightSearchFormContext
import com.pelratra.android.frontdoor.searchforms.hotel.StaysSearchFormContext
import com.pelratra.android.trips.common.TripsServerException
import com.pelratra.android.trips.controllers.tripsearchrequest.TripSearchRequestRepository as TripSearchRequestController
import com.pelratra.android.trips.details.ClearChildAction
import com.pelratra.android.trips.details.MarkAsBookedAction
import com.pelratra.android.trips.details.TripDetailsChildAction
import com.pelratra.android.trips.details.TripDetailsIntentScrollInfo
import com.pelratra.android.trips.details.TripDetailsRepository
import com.pelratra.android.trips.details.data.TripDirectoryAirline
import com.pelratra.android.trips.details.ui.contactairline.ContactAirlineAction
import com.pelratra.android.trips.events.editing.TripEventEditRepository
import com.pelratra.android.trips.model.responses.TripEventMoveResponse
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.details.TripDetailsResponse
import com.pelratra.android.trips.models.details.events.EventDetails
import com.pelratra.android.trips.models.details.events.TransitDetails
import com.pelratra.android.trips.models.details.events.TransitTravelSegment
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse
import com.pelratra.android.trips.summaries.TripSummariesRepository
import app.trips.share.TripShareController
import schedulers.SchedulersProvider
import settings.ApplicationSettings
import actions.FragmentActionHandler
import clipboard.ClipboardUtils
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class TripDetailsViewModel(
    private val app: Application,
    private val schedulersProvider: SchedulersProvider,
    private val tripsEventEditRepository: TripEventEditRepository,
    private val tripsSummariesController: TripSummariesRepository,
    private val tripsDetailsController: TripDetailsRepository,
    private val tripShareController: TripShareController,
    private val tripSearchRequestController: TripSearchRequestController,
    private val flightTrackerController: FlightTrackerController,
    private val loginController: LoginController,
    private val i18NUtils: I18NUtils,
    private val applicationSettings: ApplicationSettings,
) : BaseViewModel(app) {

    // Command LiveData
    val showTripsMovingMessageCommand = CommandLiveData<Unit>()
    /**
     * Fired when a move is requested with a blank trip name, instead of calling the repository.
     */
    val showTripNameIsRequiredMessageCommand = CommandLiveData<Unit>()
    /**
     * Carries the server's display text for a TripsServerException; it is only fired when that
     * text is non-null.
     */
    val showTripsErrorDialogCommand = CommandLiveData<String>()
    val hideProgressDialogCommand = CommandLiveData<Unit>()
    /**
     * Receives the trip to open after a watched event was moved, whether the old trip survived or
     * not.
     */
    val openTripDetailsActivityCommand = CommandLiveData<TripDetails>()
    val launchLoginSignupActivityCommand = CommandLiveData<Unit>()
    /**
     * Posted from the details subscription's error handler. That handler runs on the io scheduler,
     * which is why the value is posted rather than set.
     */
    val handleTripsErrorCommand = CommandLiveData<Throwable>()
    val flightSearchRequestCommand = CommandLiveData<FlightSearchFormContext>()
    val staySearchRequestCommand = CommandLiveData<StaysSearchFormContext>()
    val carSearchRequestCommand = CommandLiveData<CarSearchFormContext>()

    /**
     * Shared by mark-as-booked, save-to-trips and contact-airline requests, so the observer must
     * tell them apart by the handler's type.
     */
    val action = CommandLiveData<FragmentActionHandler>()
    val message = CommandLiveData<SnackbarMessage>()
    val childAction = CommandLiveData<TripDetailsChildAction>()

    /**
     * Stays empty until initializeTrip runs, and the shared-trip path passes it on as is.
     */
    var tripId: String = ""
    var tripHash: String? = null

    var tripName: String? = null
    /**
     * -1 means no scroll target; fillScroll overwrites the leg and segment values when it finds a
     * matching transit segment.
     */
    var eventIdToScroll = -1
    var eventLegNumToScroll = -1
    var eventSegNumToScroll = -1
    var eventIdToStart: Int = -1
    var isReceivedAccessPermissionError = false

    // State variables
    var isTripDeletionInProgress = false
    /**
     * Updated from every details response, so it follows later emissions, not only the first.
     */
    var isTripOwner = false
    var isOpenedFromDeepLink = false
    var isOpenedFromCheckInNotification = false
    var isRequestInProgress = false

    var shouldOpenTripShareDialog = false

    fun initializeTrip(
        tripId: String,
        tripHash: String?,
        isOpenedFromCheckInNotification: Boolean,
        isOpenedFromDeepLink: Boolean,
        eventIdToScroll: Int,
        eventLegNumToScroll: Int,
        eventSegNumToScroll: Int,
        eventIdToStart: Int,
        scrollInfo: TripDetailsIntentScrollInfo?
    ) {
        // These fields are assigned before the subscription starts, so the response handlers and
        // ScrollToEventConsumer see the new values.
        this.tripId = tripId
        this.tripHash = tripHash
        this.isOpenedFromCheckInNotification = isOpenedFromCheckInNotification
        this.isOpenedFromDeepLink = isOpenedFromDeepLink
        this.eventIdToScroll = eventIdToScroll
        this.eventLegNumToScroll = eventLegNumToScroll
        this.eventSegNumToScroll = eventSegNumToScroll
        this.eventIdToStart = eventIdToStart

        // Both subscribe and observe use the io scheduler, so the handlers below run off the main
        // thread. This is why they touch only plain fields or post values.
        autoDispose(
            tripsDetailsController.getTripDetails(tripId, tripHash)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.io())
                .doOnNext(ScrollToEventConsumer(scrollInfo, eventIdToScroll))
                .subscribe(
                    { response: TripDetailsResponse ->
                        isTripOwner = response.trip.isOwner
                        val responseTripName = response.trip.tripName
                        // A response without a name keeps whatever tripName was already known
                        // rather than clearing it.
                        if (responseTripName != null) {
                            this.tripName = responseTripName
                        }
                    },
                    RxUtils.rx3LogExceptions { handleTripsErrorCommand.postValue(it) }
                )
        )
    }

    fun copyTripEmailToClipboard() {
        // The same settings address appears in the copied text and in the confirmation message.
        val message = applicationSettings.tripsEmailAddress
        ClipboardUtils.pushToClipboard(app, message)
        val string = i18NUtils.getString(
            StringResources.TRIPS_MESSAGE_COPIED,
            message
        )
        snackbarMessageCommand.value = SnackbarMessage(string, SnackbarDuration.DURATION_SHORT)
    }

    fun buildEmptyStateMessage(): CharSequence {
        val emailMsg = i18NUtils.getString(
            StringResources.TRIPS_FORWARD_BOOKING_EMAIL_MESSAGE,
            applicationSettings.tripsEmailAddress
        )
        // The localized text is passed through fromHtml, so the returned CharSequence carries any
        // markup the string resource holds.
        return StringUtils.fromHtml(emailMsg)
    }

    fun onMoveWatchedEventToNewTripPressed(newTripName: String, event: EventDetails) {
        // isBlank treats empty and whitespace-only names alike, so neither reaches the repository.
        if (!newTripName.isBlank()) {
            // doOnSubscribe shows the moving message before the request starts. doFinally hides
            // the progress dialog after success, error or disposal alike.
            addSubscription(
                tripsEventEditRepository.moveTripEvent(newTripName, event.tripEventId)
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.main())
                    .doOnSubscribe { showTripsMovingMessageCommand.call() }
                    .doFinally { hideProgressDialogCommand.call() }
                    .subscribe({ moveResponse: TripEventMoveResponse -> onWatchedEventMoved(moveResponse) }) { throwable: Throwable -> handleError(throwable) }
            )
        } else {
            showTripNameIsRequiredMessageCommand.call()
        }
    }

    fun deleteTrip(encodedTripId: String?) {
        // The flag is cleared on both the success and the error path, so it is true only while the
        // delete request is pending.
        isTripDeletionInProgress = true
        // The map step runs only after deleteTrip emits, so tracked flights are removed only when
        // the server delete succeeded. The finish command then fires once the cleanup returns.
        autoDispose(
            tripsDetailsController.deleteTrip(encodedTripId)
                .map(TripDeletionFlightCleanup(encodedTripId))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                    {
                        isTripDeletionInProgress = false
                        finishActivityCommand.call()
                    }
                ) { throwable: Throwable ->
                    isTripDeletionInProgress = false
                    // Only the error path hides the progress dialog, because on success the
                    // activity is finished instead.
                    hideProgressDialogCommand.call()
                    handleError(throwable)
                }
        )
    }

    /**
     * Signed-out users are sent to login, and the booking action is not queued.
     */
    fun showMarkAsBookedDialog(eventId: Int) {
        if (loginController.isUserSignedIn) {
            action.value = MarkAsBookedAction(eventId)
        } else {
            launchLoginSignupActivityCommand.call()
        }
    }

    /**
     * DismissAction leads to adding the shared trip, RetryAction leads to clearing the child
     * action, and the other cases forward their payload to action, message or contactAirline.
     */
    fun dispatchTimeline(command: com.pelratra.android.trips.details.TripDetailsAction) {
        when (command) {
            com.pelratra.android.trips.details.TripDetailsAction.DismissAction -> addSharedTripToUserTrips()
            com.pelratra.android.trips.details.TripDetailsAction.RetryAction -> removeAddSharedTripToTrips()
            is com.pelratra.android.trips.details.TripDetailsAction.ExecuteSaveToTripsAction -> action.value = command.action
            is com.pelratra.android.trips.details.TripDetailsAction.ShowSaveToTripActionMessage -> message.value = command.message
            is com.pelratra.android.trips.details.TripDetailsAction.OpenContactAirlineDialog -> contactAirline(command.airline)
        }
    }

    /**
     * The result is delivered on the main scheduler, so setValue is used. Errors are only logged,
     * and no command reaches the UI.
     */
    fun findCars(tripDetails: TripDetails) {
        autoDispose(
            tripSearchRequestController.createCarsSearchFormContext(tripDetails)
                .observeOn(schedulersProvider.main())
                .subscribe({ carSearchFormContext: CarSearchFormContext -> carSearchRequestCommand.setValue(carSearchFormContext) }, RxUtils.rx3LogExceptions())
        )
    }

    /**
     * Same shape as findCars: the flight form context arrives on the main scheduler, and failures
     * are only logged.
     */
    fun findFlights(tripDetails: TripDetails) {
        autoDispose(
            tripSearchRequestController.createFlightsSearchFormContext(tripDetails)
                .observeOn(schedulersProvider.main())
                .subscribe({ flightSearchFormContext: FlightSearchFormContext -> flightSearchRequestCommand.setValue(flightSearchFormContext) }, RxUtils.rx3LogExceptions())
        )
    }

    /**
     * Same shape as findCars, for stays.
     */
    fun findStays(tripDetails: TripDetails) {
        autoDispose(
            tripSearchRequestController.createStaysSearchFormContext(tripDetails)
                .observeOn(schedulersProvider.main())
                .subscribe({ staysSearchFormContext: StaysSearchFormContext -> staySearchRequestCommand.setValue(staysSearchFormContext) }, RxUtils.rx3LogExceptions())
        )
    }

    private fun removeAddSharedTripToTrips() {
        childAction.value = ClearChildAction
    }

    private fun addSharedTripToUserTrips() {
        // Copying the mutable property into a local lets the null check smart-cast it for the call
        // below.
        val tripHash = this.tripHash
        if (tripHash == null) {
            // Without a hash the share cannot be added, so the case is logged with the trip id and
            // name and the method stops.
            Logger.errorWithExtras(message = "tripHash is null when execute this action") {
                addExtra("tripId", tripId)
                addExtra("tripName", tripName)
            }
            return
        }
        addSharedTripToUserTrips(tripId, tripHash, tripName)
    }

    private fun handleError(throwable: Throwable) {
        // Connectivity is checked first, so any error raised while offline shows the no-internet
        // dialog, whatever its type.
        if (deviceIsOffline()) {
            showNoInternetDialogCommand.call()
        } else if (throwable is TripsServerException) {
            // The message is resolved with TRIPS_UNEXPECTED_ERROR passed as the fallback resource.
            // If the result is still null, nothing is shown.
            throwable.getDisplayMessage(context, StringResources.TRIPS_UNEXPECTED_ERROR)?.let {
                showTripsErrorDialogCommand.postValue(it)
            }
        } else {
            showUnexpectedErrorDialogCommand.call()
            // Only unexpected error types are logged; server errors and offline cases are not.
            Logger.error(throwable = throwable)
        }
    }

    /**
     * The chain adds the trip, then refreshes the summaries, then refreshes this trip's details,
     * one after another. ignoreElement and ignoreElements reduce each refresh to completion, so
     * the snackbar appears only after all three finish. The first failure skips the rest and goes
     * to handleError.
     */
    private fun addSharedTripToUserTrips(tripId: String?, tripHash: String?, shareTitle: String?) {
        if (loginController.isUserSignedIn) {
            // The child action is cleared before the request starts, not after it completes.
            childAction.value = ClearChildAction
            addSubscription(
                tripShareController.addToTrips(tripId, tripHash)
                    .subscribeOn(schedulersProvider.io())
                    .andThen(tripsSummariesController.refreshTripsSummaries().ignoreElement())
                    .andThen(tripsDetailsController.refreshTripDetails(tripId).ignoreElements())
                    .observeOn(schedulersProvider.main())
                    .subscribe(
                        {
                            // With a known title the message names the shared trip; otherwise the
                            // generic text is used.
                            val addToTripMessage = if (shareTitle != null)
                                context.getString(StringResources.SHARED_TRIP_ADDED_TO_YOUR_TRIPS, shareTitle)
                            else
                                context.getString(StringResources.TRIP_ADDED_TO_YOUR_TRIPS)
                            snackbarMessageCommand.value = SnackbarMessage(addToTripMessage)
                        }
                    ) { handleError(it) }
            )
        } else {
            launchLoginSignupActivityCommand.call()
        }
    }

    private fun onWatchedEventMoved(moveResponse: TripEventMoveResponse) {
        // When moving the event left the old trip empty enough to be deleted, the response's new
        // trip is opened directly.
        if (moveResponse.isOldTripDeleted) {
            openTripDetailsActivityCommand.postValue(moveResponse.newTrip.trip)
        } else {
            // Otherwise the repository picks the trip to show. If it returns null, the first trip
            // in the response is used, and first() throws on an empty list.
            val newTripDetailsAfterEventMoved =
                tripsDetailsController.getNewTripDetailsAfterEventMoved(moveResponse, tripId)
            openTripDetailsActivityCommand.postValue(
                newTripDetailsAfterEventMoved ?: moveResponse.trips.first()
            )
        }
    }

    private fun contactAirline(airline: TripDirectoryAirline) {
        action.value = ContactAirlineAction(airline)
    }

    /**
     * Used as an Rx map step that turns the delete response into Unit. A null id skips the
     * flight-tracker cleanup but still lets the chain complete.
     */
    private inner class TripDeletionFlightCleanup(private val encodedTripId: String?) :
        Function<TripSummariesAndDetailsResponse, Unit> {
        override fun apply(it: TripSummariesAndDetailsResponse) {
            if (encodedTripId != null) {
                flightTrackerController.deleteTripTrackedFlights(encodedTripId)
            }
        }
    }

    /**
     * Runs in doOnNext, so the scroll fields are filled before the subscribe handler reads the
     * same response. A null scrollInfo makes it a no-op.
     */
    private inner class ScrollToEventConsumer(
        private val scrollInfo: TripDetailsIntentScrollInfo?,
        private val eventId: Int
    ) : Consumer<TripDetailsResponse> {
        override fun accept(response: TripDetailsResponse) {
            if (scrollInfo != null) {
                response.fillScroll(eventId, scrollInfo)
            }
        }
    }

    // Finds the leg and travel segment of the given transit event that match the deep link, and stores them as the scroll target
    private fun TripDetailsResponse.fillScroll(
        eventId: Int,
        scrollInfo: TripDetailsIntentScrollInfo
    ) {
        // A trip with no event details is treated as an empty list, so nothing matches and the
        // scroll fields stay as they were.
        val eventDetails = trip.eventDetails ?: emptyList()

        (eventDetails.find { it is TransitDetails && it.tripEventId == eventId } as? TransitDetails)
            ?.let { transitDetails ->
                transitDetails.legs?.forEachIndexed { legIndex, transitLeg ->
                    val transitTravelSegments = transitLeg.segments.filterIsInstance<TransitTravelSegment>()
                    // Only travel segments are searched, so segIndex is a position among those,
                    // not among all segments of the leg. For example, if leg 0 has no match and
                    // the second travel segment of leg 1 matches all five fields, the result is
                    // leg 1 and segment 1. A miss gives -1, which takeIf turns into null.
                    val segIndex = transitTravelSegments.indexOfFirst { transitSegment ->
                        with (scrollInfo) {
                            transitSegment.departureAirportCode == deeplinkDepartureAirportCode &&
                                    transitSegment.arrivalAirportCode == deeplinkArrivalAirportCode &&
                                    transitSegment.marketingAirlineCode == deeplinkAirlineCode &&
                                    transitSegment.marketingCarrierNumber == deeplinkCarrierNumber &&
                                    transitSegment.departureDate == deeplinkDepartureDate
                        }
                    }.takeIf { it != -1 }

                    if (segIndex != null) {
                        eventLegNumToScroll = legIndex
                        eventSegNumToScroll = segIndex
                        // This returns from fillScroll itself, not just the lambda, because
                        // forEachIndexed is inline. The first matching leg therefore wins, and
                        // later legs are not checked.
                        return
                    }
                }
            }
    }
}
