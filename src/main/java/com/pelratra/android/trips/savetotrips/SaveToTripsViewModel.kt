/*
 * Drives a bottom sheet where the user saves a search result to a trip, moves a saved result to
 * another trip, or picks the active cart trip, and tells the screen which trip is active and how
 * many items are saved in it. The screen first calls the setters and onXxx entry points, which
 * record the search context and set currentSelectTripActionType. showBottomSheet then loads the
 * trip summaries into items, and a row click reaches onTripSelected or onCreateTripSelected. Those
 * two either emit a SelectTripResult through command LiveData or move the event through the
 * repository. The active trip comes from the onActiveTripSelected mediator, or from the active
 * cart when the cart flag is on. setActiveTripId then streams that trip's details to keep
 * onSavedItemsCountChanged current. Rx work runs on the io scheduler and delivers on main, and
 * every subscription is registered through autoDispose.
 */
package com.pelratra.android.trips.savetotrips

import android.app.Application
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import cartbar.ActiveTripModel
import com.pelratra.android.R
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.core.ui.tooling.widget.recyclerview.ListDecoration
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.viewmodel.CommandLiveData
import com.pelratra.android.core.viewmodel.StateLiveData
import com.pelratra.android.frontdoor.FrontDoorVertical
import com.pelratra.android.trips.controllers.TripsScreenController
import com.pelratra.android.trips.events.editing.TripEventEditRepository
import com.pelratra.android.trips.model.SavedResult
import com.pelratra.android.trips.model.TripProductType
import com.pelratra.android.trips.model.responses.GetSavedResponse
import com.pelratra.android.trips.model.responses.TripEventMoveResponse
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.details.events.CarRentalDetails
import com.pelratra.android.trips.models.details.events.EventCreatedType
import com.pelratra.android.trips.models.details.events.EventDetails
import com.pelratra.android.trips.models.details.events.HotelDetails
import com.pelratra.android.trips.models.details.events.TransitDetails
import com.pelratra.android.trips.models.summaries.TripSummary
import com.pelratra.android.trips.savetotrips.repository.CartRepository
import com.pelratra.android.trips.util.TripUtils
import imagetransform.CornerRadiusTransformation
import com.squareup.picasso.Transformation
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import java.time.LocalDate
import settings.ApplicationSettings
import schedulers.SchedulersProvider
import tracking.ChildAgeSelectionEvent
import tripimages.TripsSeasonalUrlUtils

@Suppress("LargeClass")
open class SaveToTripsViewModel(
    application: Application,
    private val applicationSettings: ApplicationSettings,
    private val schedulers: SchedulersProvider,
    private val tripsController: TripsScreenController,
    private val tripsEventEditRepository: TripEventEditRepository,
    private val appConfig: AppConfig,
    private val vestigoTracker: ChildAgeSelectionEvent,
    private val cartRepository: CartRepository,
    private val tripsSeasonalUrlUtils: TripsSeasonalUrlUtils,
) : BaseViewModel(application) {

    private var activeTripId: String = ""
    private var activeTripName: String = ""
    private var currentResultId: String = ""
    private var currentResultPosition: Int? = null
    private var currentSearchId: String = ""
    private var currentSelectTripActionType: SaveToTripsActionType = SaveToTripsActionType.SAVE_TO_TRIPS_TRIP_SELECTED
    private var destinationName: String = ""
    /**
     * Day count since the epoch, as LocalDate.toEpochDay returns it. setSearchParamsForTrip and
     * reset overwrite it.
     */
    private var endTimestamp: Long? = LocalDate.now().toEpochDay()
    /**
     * Filled only from the active cart or from setFullActiveTripId, and never cleared by reset.
     */
    private var fullActiveTripId: String? = ""
    /**
     * Set only by checkAndSetActiveTripId. calculateTripIdAndName uses it to decide whether to
     * keep the current trip when no saved result matches.
     */
    private var isActiveTripValid: Boolean = false
    private var pageType: String = "unknown"
    /**
     * Holds the result ids saved during this session. onTripSelected adds to it,
     * onUnSaveResultClicked removes from it, and its size feeds shouldShowChangeAction.
     */
    private val resultIdsStack: MutableSet<String> = mutableSetOf()
    private var startTimestamp: Long = LocalDate.now().toEpochDay()
    /**
     * Holds the trip being left while the user picks a move target. null means it was reset, while
     * "" means a move finished or was cancelled; both count as "no move" in the isNullOrEmpty
     * checks.
     */
    private var previousTripId: String? = null
    private var previousTripName: String? = null

    /**
     * Pair of (trip id, trip name) with both parts empty, meaning "no active trip" for
     * onActiveTripSelected.
     */
    private val emptyActiveTrip = "" to ""

    /**
     * Kept as lambdas so that each ActiveTripModel hands the same actions back to the cart bar.
     */
    private val openSavedEventsDrawerAction = { openSavedEventsDrawer.call() }
    private val openTripDetailsAction = ::openTripDetailsActionHandler

    private val items = MutableLiveData<List<AdapterItem>>()
    private val resultsId = MutableLiveData<ResultsData>()
    private val savedResponse = StateLiveData(GetSavedResponse.createEmptyResponse())

    val closeAction = CommandLiveData<Unit>()
    val onSelectTripCancelledAction = CommandLiveData<Int?>()
    val listDecorations: List<ListDecoration> = listOf(
        ListDecoration(
            bottomGap = context.resources.getDimensionPixelSize(R.dimen.gap_xx_large)
        )
    )
    val openSavedEventsDrawer = CommandLiveData<Unit>()
    val openTripDetails = CommandLiveData<TripDetails>()
    val savedErrorAction = CommandLiveData<Unit>()
    val showBottomSheetAction = CommandLiveData<Unit>()
    val onTripSelectedAction = CommandLiveData<SelectTripResult>()
    val onActiveTripChanged = CommandLiveData<SelectTripResult>()
    /**
     * Recomputes the active trip whenever the result ids or the saved response change. Each source
     * passes its own new value, and the other argument falls back to its current LiveData value
     * through the defaults of calculateSelectedTripId.
     */
    val onActiveTripSelected: MediatorLiveData<Pair<String, String>> = MediatorLiveData<Pair<String, String>>().apply {
        value = emptyActiveTrip
        addSource(resultsId) { resultsData -> calculateSelectedTripId(resultsData = resultsData) }
        addSource(savedResponse) { response -> calculateSelectedTripId(savedResponse = response) }
    }
    val onSavedItemsCountChanged = MutableLiveData(createActiveTripModel(count = 0))

    lateinit var currentVertical: FrontDoorVertical

    /**
     * Chooses the cart lookup when isPwCCartEnabled is on. Otherwise it matches the saved results
     * against the results currently shown.
     */
    private fun calculateSelectedTripId(resultsData: ResultsData? = resultsId.value, savedResponse: GetSavedResponse? = this.savedResponse.value) {
        if (applicationSettings.isPwCCartEnabled) {
            calculateSelectedTripIdFoCart()
        } else {
            //For Personal Mode
            calculateSelectedTripIdForPersonalMode(resultsData, savedResponse)
        }
    }

    private fun calculateSelectedTripIdFoCart() {
        // Looks up the active cart only while no trip is selected; a pair with either part empty
        // counts as unselected. On error, and on an empty Maybe, the selection is set back to the
        // empty pair.
        if (onActiveTripSelected.value.isNullOrEmpty()) {
            cartRepository.findActiveCart()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe({ tripDetails ->
                    setActiveTripId(tripDetails.encodedTripId)
                    fullActiveTripId = tripDetails.fullTripId
                    activeTripName = tripDetails.tripName.orEmpty()
                    onActiveTripSelected.value = Pair(tripDetails.encodedTripId, tripDetails.tripName.orEmpty())
                }, {
                    onActiveTripSelected.value = emptyActiveTrip
                }, {
                    onActiveTripSelected.value = emptyActiveTrip
                }).run { autoDispose(this) }
        }
    }

    private fun calculateSelectedTripIdForPersonalMode(resultsData: ResultsData?, savedResponse: GetSavedResponse?) {
        // Runs only when there are result ids and the saved list is non-empty. Each new emission
        // of the upcoming summaries triggers a fresh calculateTripIdAndName.
        if (resultsData?.resultIds.isNullOrEmpty().not() && savedResponse?.saved?.isEmpty()?.not() == true) {
            tripsController.tripsSummariesController.upcomingTripsSummaries
                .map { summaries -> summaries.any { it.encodedTripId == activeTripId } }
                .flatMapSingle { calculateTripIdAndName(resultsData, savedResponse) }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe({
                    setActiveTripId(it.first)
                    activeTripName = it.second
                    onActiveTripSelected.value = it
                }, {
                    // On any failure the active trip is cleared, which also restarts the count
                    // stream for an empty id.
                    setActiveTripId(emptyActiveTrip.first)
                    activeTripName = emptyActiveTrip.second
                    onActiveTripSelected.value = emptyActiveTrip
                }).run { autoDispose(this) }
        }
    }

    @VisibleForTesting
    internal fun calculateTripIdAndName(resultsData: ResultsData?, savedResponse: GetSavedResponse?): Single<Pair<String, String>> {
        if (resultsData == null || resultsData.resultIds.isEmpty()) {
            return Single.just(Pair("", ""))
        }

        val savedSingle: Single<List<SavedResult>> = if (currentVertical.saveForLaterProductType == TripProductType.HOTEL) {
            tripsController.getHotelSavedItems(resultsData.from, resultsData.to)
        } else {
            Single.just(savedResponse ?: GetSavedResponse.createEmptyResponse()).map { it.saved }
        }

        return savedSingle
            .map { savedResults ->
                val result = savedResults
                    .filter { resultsData.resultIds.contains(it.resultId) }
                    .maxByOrNull { it.timeSaved }
                when {
                    result == null && isActiveTripValid -> Pair(activeTripId, activeTripName)

                    result != null -> {
                        // This runs inside the Rx map, so only the id and name are stored here.
                        activeTripId = result.encodedTripId
                        activeTripName = result.tripName
                        Pair(activeTripId, activeTripName)
                    }

                    else -> emptyActiveTrip
                }
            }
    }

    /**
     * Clears the active trip, the session's saved ids and the displayed count together, so that
     * the cart bar shows zero items for no trip.
     */
    private fun clearTripIdAndName() {
        setActiveTripId("")
        activeTripName = ""
        resultIdsStack.clear()
        onSavedItemsCountChanged.value = createActiveTripModel(count = 0)
    }

    /**
     * Builds the cart bar state from the current activeTripId and activeTripName, so callers must
     * update those fields before calling it. The trip-name flag is true only in cart mode and only
     * when a name is known.
     */
    private fun createActiveTripModel(count: Int) =
        ActiveTripModel(
            activeTripId,
            activeTripName,
            count,
            context.getString(R.string.SHOPPING_CART_BOTTOM_BAR_ITEM_COUNT_LABEL, count),
            applicationSettings.isPwCCartEnabled && activeTripName.isNotEmpty(),
            openSavedEventsDrawerAction,
            openTripDetailsAction,
            appConfig.Feature_Cart_Button_Bar_Opens_Cart()
        )

    /**
     * Checks the id against the upcoming trip summaries. Both a missing trip and a failed lookup
     * run notValidAction.
     */
    private fun doOnValidTripId(tripId: String, notValidAction: () -> Unit, validAction: () -> Unit) {
        tripsController.tripsSummariesController.upcomingTripsSummaries
            .map { summaries -> summaries.any { it.encodedTripId == tripId } }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ isValid ->
                when {
                    isValid -> validAction()
                    else -> notValidAction()
                }
            }, {
                notValidAction()
            }).run { autoDispose(this) }
    }

    /**
     * Builds the "create trip" row, which has no trip id and no image URL; a click passes the
     * suggested name on to onCreateTripSelected.
     */
    private fun getCreateTripModel(suggestedTripName: String): TripModel {
        val title = context.getString(R.string.SAVE_TO_TRIPS_CREATE_TRIP, suggestedTripName)
        val thumbnail = R.drawable.ic_plus_black_bg_gray
        val transformation = CornerRadiusTransformation.createWithPixels(
            0,
            context.resources.getDimension(R.dimen.frontdoor_cheddar_recent_searches_image_radius)
        )
        return TripModel(
            title = title,
            thumbnailUrl = "",
            thumbnailPlaceHolder = thumbnail,
            transformation = transformation,
            isDividerHidden = true,
            tripId = "",
        ) { _, _ -> onCreateTripSelected(suggestedTripName) }
    }

    @VisibleForTesting
    internal fun getSuggestedTripName(tripSummaries: List<TripSummary>): String {
        val base = context.getString(R.string.TRIPS_EDITING_TRIP_NAME_AUTOFILL, destinationName)
        val maxTripNameCount = tripSummaries
            .mapNotNull { if (it.tripName?.contains(base) == true) it.tripName else null }
            .map {
                if (it.length == base.length) 0
                else TRIP_NAME_COUNT_REGEX.matchEntire(it.substring(base.length))?.groupValues?.lastOrNull()?.toIntOrNull() ?: 0
            }.maxOrNull() ?: -1

        return base + if (maxTripNameCount >= 0) " ${(maxTripNameCount + 1)}" else ""
    }

    private fun isChangingActiveTrip() = currentSelectTripActionType == SaveToTripsActionType.CART_UPDATE_ACTIVE_TRIP

    private fun isMovingCartItems() = currentSelectTripActionType == SaveToTripsActionType.CART_MOVE_TRIPS

    /**
     * Treats a pair as empty when either its id or its name is empty, not only when both are.
     */
    private fun Pair<String, String>?.isNullOrEmpty(): Boolean = this == null || first.isEmpty() || second.isEmpty()

    /**
     * In cart mode, events created by the cart count for every vertical. Otherwise the event type
     * must match the vertical, and the PACKAGES and GROUND_TRANSPORTATION verticals throw
     * IllegalStateException through error().
     */
    protected fun isSavedEventForVertical(vertical: FrontDoorVertical, eventDetails: EventDetails): Boolean =
        if (applicationSettings.isPwCCartEnabled) {
            eventDetails.createdType == EventCreatedType.CART
        } else {
            when (vertical) {
                FrontDoorVertical.FLIGHTS -> eventDetails is TransitDetails
                FrontDoorVertical.HOTELS -> eventDetails is HotelDetails
                FrontDoorVertical.CARS -> eventDetails is CarRentalDetails
                FrontDoorVertical.PACKAGES -> error("Packages vertical is not supported in Save to Trips feature")
                FrontDoorVertical.GROUND_TRANSPORTATION -> error("Ground Transportation vertical is not supported in Save to Trips feature")
            }
        }

    /**
     * Finds the event in previousTripId whose resultId equals currentResultId and moves it into
     * activeTripId. -1 marks "not found" and turns into an error that is only logged, so no
     * success state is emitted.
     */
    private fun moveEvent() {
        tripsController.tripsDetailsController.getTripDetails(previousTripId)
            .map { tripResponse ->
                tripResponse.trip?.eventDetails?.firstOrNull { it.resultId == currentResultId }?.tripEventId ?: -1
            }
            .flatMapCompletable { tripEventId ->
                when {
                    tripEventId != -1 -> tripsEventEditRepository.moveTripEvent(previousTripId, tripEventId, activeTripId)
                        .doOnSuccess { onEventMovedSuccessfully(it) }
                        .ignoreElement()
                    else -> Completable.error(RuntimeException("No event available that matches current resultId"))
                }
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe(this::moveEventSuccess, RxUtils.rx3LogExceptions())
            .run { autoDispose(this) }
    }

    private fun moveEventSuccess() {
        // Calling it again restarts the saved-count stream for the destination trip that
        // onEventMovedSuccessfully stored.
        setActiveTripId(activeTripId)
        if (closeAction.hasActiveObservers())
            closeAction.call()
        onActiveTripChanged.value = SelectTripResult(
            searchId = currentSearchId,
            resultId = currentResultId,
            resultPosition = currentResultPosition,
            tripName = activeTripName,
            tripId = activeTripId,
            actionType = SaveToTripsActionType.SAVE_TO_TRIPS_MOVE_ITEM,
        )
    }

    private fun moveEventToNewTrip() {
        // Reads the previous trip straight from the local database. The suggested name needs
        // freshly refreshed summaries before the event is moved with a null destination trip id.
        Maybe.fromCallable { tripsController.tripsDetailsController.tripDetailsDbDelegate.getTrip(previousTripId) }
            .map { tripResponse ->
                tripResponse.trip?.eventDetails?.firstOrNull { it.resultId == currentResultId }?.tripEventId ?:
                -1
            }.flatMapCompletable { eventId ->
                when {
                    eventId != -1 ->
                        tripsController.tripsSummariesController.refreshTripsSummaries()
                            .map { tripSummaries -> getSuggestedTripName(tripSummaries) }
                            .flatMapCompletable { tripName ->
                                tripsEventEditRepository.moveTripEvent(previousTripId, eventId, null, tripName, null)
                                    .doOnSuccess { onEventMovedSuccessfully(it) }
                                    .ignoreElement()
                            }
                    else -> Completable.error(RuntimeException("No event available that matches current resultId"))
                }
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe(this::moveEventSuccess, RxUtils.rx3LogExceptions())
            .run { autoDispose(this) }
    }

    /**
     * Does nothing when no trip is active; a load error is only logged.
     */
    private fun openTripDetailsActionHandler() {
        if (activeTripId.isNotEmpty()) {
            tripsController.tripsDetailsController.getTripDetails(activeTripId)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe({ openTripDetails.value = it.trip }, RxUtils.rx3LogExceptions())
                .run { autoDispose(this) }
        }
    }

    private fun onCreateTripSelected(suggestedTripName: String) {
        vestigoTracker.trackCreateNewTripClicked()
        // A move into a new trip needs both the previous id and name, which
        // onChangeActiveTripClicked stores. Without them the click is treated as saving into a
        // trip that has not been created yet, with a null trip id.
        if (
            currentSelectTripActionType == SaveToTripsActionType.SAVE_TO_TRIPS_MOVE_ITEM &&
            previousTripId.isNullOrEmpty().not() &&
            previousTripName.isNullOrEmpty().not()
        ) {
            moveEventToNewTrip()
        } else {
            vestigoTracker.trackAddToTripClicked(null)
            // Uses postValue here, so observers see the result on a later main-thread pass.
            onTripSelectedAction.postValue(
                SelectTripResult(
                    searchId = currentSearchId,
                    resultId = currentResultId,
                    resultPosition = currentResultPosition,
                    tripId = null,
                    tripName = suggestedTripName,
                    actionType = currentSelectTripActionType
                )
            )
            // Shows a count of 1 straight away, for the item that the new trip will contain.
            onSavedItemsCountChanged.value = createActiveTripModel(count = 1)
            closeAction.call()
        }
    }

    /**
     * Called from doOnSuccess, which sits before observeOn(main), so it may run on the io thread.
     * That is why the count is published with postValue. The move is finished here, so the
     * previous trip is blanked. The count is read synchronously from the local database.
     */
    fun onEventMovedSuccessfully(response: TripEventMoveResponse) {
        previousTripId = ""
        previousTripName = ""
        activeTripId = response.newTrip.trip.encodedTripId
        // Keeps the old name when the response has none.
        activeTripName = response.newTrip.trip.tripName ?: activeTripName
        vestigoTracker.trackAddToTripClicked(activeTripId)
        val count = if (response.newTrip.trip.encodedTripId.isNotEmpty()) {
            tripsController.tripsDetailsController.tripDetailsDbDelegate.getTrip(response.newTrip.trip.encodedTripId)?.trip?.eventDetails?.count {
                it.isSavedEvent && isSavedEventForVertical(currentVertical, it)
            } ?: 0
        } else 0
        onSavedItemsCountChanged.postValue(createActiveTripModel(count))
    }

    /**
     * Handles the three outcomes of a trip row click: changing the cart's active trip, moving the
     * current result out of the previous trip, or saving the current result into this trip. Every
     * path resets the action type back to SAVE_TO_TRIPS_TRIP_SELECTED at the end.
     */
    private fun onTripSelected(tripId: String, tripName: String) {
        setActiveTripId(tripId)
        activeTripName = tripName
        vestigoTracker.trackAddToTripClicked(tripId)

        if (isChangingActiveTrip()) {
            // Close is requested only when something observes it. onActiveTripChanged is set
            // regardless.
            if (closeAction.hasActiveObservers())
                closeAction.call()
            onActiveTripChanged.value = SelectTripResult(
                searchId = currentSearchId,
                resultId = currentResultId,
                resultPosition = currentResultPosition,
                tripName = activeTripName,
                tripId = activeTripId,
                actionType = currentSelectTripActionType
            )
        } else {
            // Copied into locals so that the null and empty checks act on one snapshot of the
            // fields.
            val tempPreviousTripId = previousTripId
            val tempPreviousTripName = previousTripName

            if (
                currentSelectTripActionType == SaveToTripsActionType.SAVE_TO_TRIPS_MOVE_ITEM &&
                !tempPreviousTripId.isNullOrEmpty() &&
                !tempPreviousTripName.isNullOrEmpty()
            ) {
                moveEvent()
            } else {
                if (closeAction.hasActiveObservers())
                    closeAction.call()
                // Only the plain save path records the result id; moves do not add to the set.
                resultIdsStack.add(currentResultId)
                onTripSelectedAction.value = SelectTripResult(
                    searchId = currentSearchId,
                    resultId = currentResultId,
                    resultPosition = currentResultPosition,
                    tripName = tripName,
                    tripId = tripId,
                    actionType = currentSelectTripActionType,
                )
            }
        }
        currentSelectTripActionType = SaveToTripsActionType.SAVE_TO_TRIPS_TRIP_SELECTED
    }

    // Drops all current subscriptions and starts counting the saved items of the new active trip
    private fun setActiveTripId(value: String) {
        activeTripId = value
        // Clearing here also drops any request this view model still has in flight, for example a
        // trip list load.
        compositeDisposable.clear()
        tripsController.tripsDetailsController.getTripDetailsFlowable(activeTripId)
            .map {
                // Runs on the io scheduler, and overwrites the name on every emission; a missing
                // trip gives an empty name.
                activeTripName = it.trip?.tripName ?: ""
                // Counts only events that are saved, not booked, and belong to the current
                // vertical. A missing trip counts as 0.
                it.trip?.eventDetails?.count { details -> details.isSavedAndNotBooked && isSavedEventForVertical(currentVertical, details) } ?: 0
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe(
                { count -> onSavedItemsCountChanged.value = createActiveTripModel(count) },
                RxUtils.rx3LogExceptions()
            )
            .run { autoDispose(this) }
    }

    /**
     * Lists only upcoming trips; in cart mode a trip must also be a business trip.
     */
    private fun shouldListTrip(tripSummary: TripSummary): Boolean =
        tripSummary.upcoming && (!applicationSettings.isPwCCartEnabled || tripSummary.business)

    /**
     * Shows a loading row first, then replaces it with the trip rows or with an error row.
     * isRetrying is true only when the error row's retry calls back in, so the sheet is not opened
     * a second time.
     */
    private fun showBottomSheet(isRetrying: Boolean) {
        items.value = listOf(
            SelectTripLoadingItem(
                labelText = R.string.SAVE_TO_TRIPS_LOADING_TRIPS,
                labelColor = R.attr.loadingLayoutDefaultTextColor
            )
        )
        if (!isRetrying)
            showBottomSheetAction.call()
        tripsController.tripsSummariesController.refreshTripsSummaries()
            .map { tripSummaries ->
                val tripName = getSuggestedTripName(tripSummaries)
                val tripItems = tripSummaries.filter { shouldListTrip(it) }.map { it.toTripModel() }.toMutableList<AdapterItem>()

                val createTripModel =
                    if (currentSelectTripActionType != SaveToTripsActionType.CART_UPDATE_ACTIVE_TRIP) {
                        getCreateTripModel(tripName)
                    } else null

                vestigoTracker.trackSelectTripDrawerShown(tripItems.size)

                listOfNotNull(createTripModel).plus(tripItems)
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ items.value = it }, RxUtils.rx3LogExceptions {
                // The error row calls this method again as a retry.
                items.value = listOf(LoadErrorItem { showBottomSheet(true) })
            }).run { autoDispose(this) }
    }

    private fun TripSummary.toTripModel(): TripModel {
        val placeHolder = R.drawable.placeholder
        val imageSize = context.resources.getDimensionPixelSize(R.dimen.frontdoor_cheddar_recent_searches_image_size)
        // Uses a corner radius of CARD_RADIUS_IN_DP density-independent pixels, while the
        // create-trip row uses pixels.
        val directionTransformation = CornerRadiusTransformation.createWithDP(0, CARD_RADIUS_IN_DP)

        return TripModel(
            tripId = encodedTripId,
            title = tripName.orEmpty(),
            subTitle = TripUtils.tripDates(startTimestamp, endTimestamp),
            thumbnailUrl = tripsSeasonalUrlUtils.getSeasonalImageUrl(
                fullTripId,
                destinationImageUrl,
                destinationImagePath,
                imageSize,
                imageSize,
            ).orEmpty(),
            thumbnailPlaceHolder = placeHolder,
            transformation = directionTransformation
        ) { tripId, tripName -> onTripSelected(tripId, tripName) }
    }

    /**
     * A valid id becomes active. An id missing from the upcoming trips only sets isActiveTripValid
     * to false and keeps the current trip. A failed lookup, a null id or an empty id clears the
     * active trip.
     */
    fun checkAndSetActiveTripId(tripId: String?) {
        when {
            !tripId.isNullOrEmpty() -> {
                tripsController.tripsSummariesController.upcomingTripsSummaries
                    .map { summaries -> summaries.any { it.encodedTripId == tripId } }
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.main())
                    .subscribe({ isValid ->
                        isActiveTripValid = isValid
                        if (isValid) {
                            setActiveTripId(tripId)
                        }
                    }, RxUtils.rx3LogExceptions { clearTripIdAndName() })
                    .run { autoDispose(this) }
            }

            else -> clearTripIdAndName()
        }
    }

    fun getActiveTripId(): String = activeTripId

    fun getFullActiveTripId(): String? = fullActiveTripId

    fun getItems(): MutableLiveData<List<AdapterItem>> = items

    fun getPageType(): String = pageType

    fun getSavedResponse(): MutableLiveData<GetSavedResponse> = savedResponse

    fun getTitle(): String {
        // The change-trip title is checked before the move-items title. Every other action type
        // gets the default title.
        val titleResId = when {
            isChangingActiveTrip() -> R.string.SAVE_TO_TRIPS_SELECT_TRIP_DIALOG_CHANGE_TO_TITLE
            isMovingCartItems() -> R.string.SAVE_TO_TRIPS_SELECT_TRIP_DIALOG_MOVE_ITEMS_TO_TITLE
            else -> R.string.SAVE_TO_TRIPS_SELECT_TRIP_DIALOG_TITLE
        }
        return context.getString(titleResId)
    }

    fun onChangeActiveTripClicked() {
        // Stores the current trip as the one being left and blanks the active trip, so that a
        // later row click triggers a move. onCloseClicked restores the stored trip.
        currentSelectTripActionType = SaveToTripsActionType.SAVE_TO_TRIPS_MOVE_ITEM
        previousTripId = activeTripId
        previousTripName = activeTripName
        setActiveTripId("")
        activeTripName = ""

        vestigoTracker.trackChangeTripInSnackbarClicked()
        showBottomSheet(isRetrying = false)
    }

    fun onChangeCartActiveTrip() {
        currentSelectTripActionType = SaveToTripsActionType.CART_UPDATE_ACTIVE_TRIP
        showBottomSheet(isRetrying = false)
    }

    fun onCloseClicked() {
        // Restores the trip that was active before a change started, then blanks the stored values
        // so that later clicks are not treated as moves.
        previousTripId?.let { if (it.isNotEmpty()) setActiveTripId(it) }
        previousTripName?.let { if (it.isNotEmpty()) activeTripName = it }
        previousTripId = ""
        previousTripName = ""

        vestigoTracker.trackSelectTripDrawerClosedByUser()
        // Sends the position of the result whose selection was cancelled; it may be null.
        onSelectTripCancelledAction.value = currentResultPosition
        closeAction.call()
    }

    fun onDialogDismissed() {
        previousTripId = ""
        previousTripName = ""
    }

    fun onMoveCartItemsToTrip() {
        currentSelectTripActionType = SaveToTripsActionType.CART_MOVE_TRIPS
        showBottomSheet(isRetrying = false)
    }

    /**
     * A null result id is ignored. The result is saved straight into the active trip when that
     * trip is still upcoming; otherwise the sheet opens so the user can choose one.
     */
    fun onSaveResultClicked(searchId: String, resultId: String?, resultPosition: Int?) {
        if (resultId == null) return
        currentSearchId = searchId
        currentResultId = resultId
        currentResultPosition = resultPosition

        doOnValidTripId(
            tripId = activeTripId,
            notValidAction = { showBottomSheet(isRetrying = false) },
            validAction = {
                currentSelectTripActionType = SaveToTripsActionType.SAVE_TO_TRIPS_TRIP_SELECTED
                onTripSelected(activeTripId, activeTripName)
            },
        )
    }

    fun onSearchResultUpdated(resultIds: List<String>, from: LocalDate, to: LocalDate?) {
        resultsId.value = ResultsData(resultIds, from, to)
    }

    fun onTripNameClicked() {
        vestigoTracker.trackTripNameInSnackbarClicked()
    }

    fun onUnSaveResultClicked(resultId: String?) {
        if (resultId == null) return
        resultIdsStack.remove(resultId)

        vestigoTracker.trackRemoveItemCardClicked(resultId)
    }

    fun reset() {
        items.value = emptyList()
        destinationName = ""
        startTimestamp = LocalDate.now().toEpochDay()
        endTimestamp = LocalDate.now().toEpochDay()
        previousTripName = null
        previousTripId = null
        activeTripName = ""
        setActiveTripId("")
        resultIdsStack.clear()
        // Clearing the results source makes the mediator recompute with the default argument
        // values.
        resultsId.value = null
        onActiveTripSelected.value = emptyActiveTrip
        savedResponse.value = GetSavedResponse.createEmptyResponse()
        onSavedItemsCountChanged.value = createActiveTripModel(count = 0)
    }

    fun setFullActiveTripId(fullActiveTripId: String?) {
        this.fullActiveTripId = fullActiveTripId
    }

    fun setPageType(type: String) {
        pageType = type
    }

    fun setSearchParamsForTrip(destinationName: String, startTimestamp: Long, endTimestamp: Long?) {
        // Drops everything from the first comma onward, so "Paris, France" becomes "Paris".
        this.destinationName = destinationName.replace(",.*$".toRegex(), "")
        this.startTimestamp = startTimestamp
        // A missing end date falls back to the start day.
        endTimestamp?.let { this.endTimestamp = it } ?: run {
            this.endTimestamp = startTimestamp
        }
    }

    /**
     * Shows the change action whenever the feature flag is on; otherwise only while at most one
     * result has been saved this session.
     */
    fun shouldShowChangeAction(): Boolean = appConfig.Feature_Save_To_Trips_Change_Action() || resultIdsStack.size <= 1

    companion object {
        private const val CARD_RADIUS_IN_DP = 8
        /**
         * Matches optional spaces followed by optional digits. Used with matchEntire, the digits
         * group is the existing number, and an empty suffix gives no number.
         */
        private val TRIP_NAME_COUNT_REGEX = "[\\s]*(\\d+)?".toRegex()
    }

    internal data class ResultsData(
        val resultIds: List<String>,
        val from: LocalDate,
        val to: LocalDate?
    )

    data class SelectTripResult(
        val searchId: String,
        val resultId: String,
        val resultPosition: Int?,
        val tripId: String?,
        val tripName: String,
        val actionType: SaveToTripsActionType,
    )

    /**
     * One row in the trip list. A click hands the trip id and the row title, used as the trip
     * name, to clickAction.
     */
    internal data class TripModel(
        val title: String,
        val subTitle: String? = null,
        val thumbnailUrl: String,
        val tripId: String,
        val thumbnailPlaceHolder: Int = R.drawable.placeholder,
        val transformation: Transformation,
        val isDividerHidden: Boolean = false,
        val clickAction: (tripId: String, tripName: String) -> Unit
    ) : AdapterItem {

        /**
         * Computed once, when the row is constructed.
         */
        val isSubtitleAvailable = subTitle.isNullOrEmpty().not()

        fun onItemClicked() {
            clickAction.invoke(tripId, title)
        }

        override val bindingGenerator get() = AdapterItem.BindingGenerator(
            R.layout.save_to_trips_select_trip_dialog_item,
            29
        )
    }

    /**
     * Error row. Its retry action reloads the trip list.
     */
    internal class LoadErrorItem(
        private val retryAction: () -> Unit,
    ) : AdapterItem {

        fun onRetryClicked() {
            retryAction.invoke()
        }

        override val bindingGenerator: AdapterItem.BindingGenerator get() = AdapterItem.BindingGenerator(
            R.layout.save_to_trips_select_trip_error_loading_items,
            29,
        )
    }

    /**
     * Row shown while the trip summaries load. It holds a string resource id and a colour
     * attribute id.
     */
    internal data class SelectTripLoadingItem(
        val labelText: Int,
        val labelColor: Int,
    ) : AdapterItem {

        override val bindingGenerator: AdapterItem.BindingGenerator get() = AdapterItem.BindingGenerator(
            R.layout.save_to_trips_select_trip_loading_items,
            29
        )
    }
}
