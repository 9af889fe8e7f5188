/*
 * Keeps locally stored flight trackers in step with remote flight status services and with trips,
 * and registers or deregisters trackers for push notifications on a backend. Reads and writes go
 * through the TrackedFlightsStore passed to the constructor, while the flight status service and
 * the OAG lookup service are resolved from Koin on every call. Status is fetched by flight history
 * id, by a batch query when FlightTrackerUtils.isSupportedByFlightstats accepts the departure
 * date, or else by an OAG lookup, and the fetched trackers are saved back to the store. Trip
 * trackers get their tripId from matching trip segments, and trackers no longer valid for a trip
 * are deleted and deregistered. Deregistration errors are swallowed, whereas registration and
 * status fetch errors reach the subscriber.
 */
package com.pelratra.android.flighttracker.controller

import android.content.Context
import com.pelratra.android.AppResources
import com.pelratra.android.core.util.CollectionUtils
import com.pelratra.android.core.util.Logger
import com.pelratra.android.core.util.errorWithExtras
import com.pelratra.android.newflighttracker.FlightTrackerService
import com.pelratra.android.preferences.CoreSettings
import com.pelratra.android.trips.common.TripEventDetailsUtils
import com.pelratra.android.trips.database.TrackedFlightsStore
import com.pelratra.android.trips.model.responses.OagLookupResponse
import com.pelratra.android.trips.model.responses.TripEventMoveResponse
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse
import com.pelratra.android.trips.network.requests.FlightStatusBatchRequest
import com.pelratra.android.trips.network.requests.FlightStatusRequest
import com.pelratra.android.trips.summaries.adapters.items.TrackedFlightItem
import com.pelratra.android.trips.summaries.adapters.items.TripAdapterItem
import flights.FlightTrackerUtils
import flightstatus.FlightStatusRequestBuilder
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import connectivity.DeviceConnectivity
import notifications.FlightTrackerNotificationResponse
import notifications.NotificationModelMapper
import notifications.RegisterFlightTrackerNotificationRequest
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import tracking.FlightStatusTracking
import tracking.RequestSource
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.ZonedDateTime

/**
 * Flight tracker communication and data management class.
 */
class FlightTrackerRepository internal constructor(
    private val dbDelegate: TrackedFlightsStore,
    private val context: Context
):
    KoinComponent,
    FlightTrackerController {

    /**
     * Resolved lazily from Koin on first use. The JvmName is needed because the property's
     * generated getter would otherwise have the same JVM signature as the private
     * getCoreSettings() function below.
     */
    @get:JvmName("injectedCoreSettings") private val coreSettings: CoreSettings by inject()
    /**
     * Same lazy Koin injection and getter rename as coreSettings, to avoid a clash with
     * getNetworkStateManager().
     */
    @get:JvmName("injectedNetworkStateManager") private val networkStateManager: DeviceConnectivity by inject()

    private fun getCoreSettings() = coreSettings
    /**
     * Unlike the two injected properties, both services are looked up in Koin on each call rather
     * than held in a field.
     */
    private fun getFlightTrackerService(): FlightTrackerService = get()
    private fun getOagFlightService(): OagFlightService = get()

    private fun getNetworkStateManager() = networkStateManager

    fun getDbDelegate() = dbDelegate

    override fun deregisterFlightTrackerForNotification(trackerId: String): Single<Boolean> {
        return deregisterFlightTrackersForNotification(listOf(trackerId))
    }

    /**
     * The tracker's id for the backend is its generateEncodedString() value, the same key used by
     * the other deregistration paths.
     */
    private fun deregisterFlightTrackerForNotification(tracker: FlightTrackerResponse): Single<Boolean> {
        return deregisterFlightTrackersForNotification(listOf(tracker.generateEncodedString()))
    }

    private fun getOAGFlights(
        airlineCode: String,
        flightNumber: String,
        departureDate: Long,
        tripId: String
    ): Single<List<FlightTrackerResponse>> {
        // A response that fails isSuccess() turns the Single into an empty Maybe, so it ends as an
        // empty list rather than an error. Each OAG result is wrapped in a FlightTrackerResponse
        // carrying the given tripId.
        return getOagFlightService()
            .getFlights(airlineCode, flightNumber, departureDate)
            .filter { it.isSuccess() }
            .map { it.results }
            .flatMapObservable { Observable.fromIterable(it) }
            .map { oagResult ->
                FlightTrackerResponse(
                    oagResult,
                    tripId
                )
            }
            .toList()
    }

    override fun getOAGFlights(
        airlineCode: String,
        flightNumber: String,
        departureDate: Long
    ): Observable<OagLookupResponse> {
        // Returns the raw lookup response, with no success check and no conversion to trackers.
        return getOagFlightService().getFlights(
            airlineCode, flightNumber, departureDate
        ).toObservable()
    }

    /**
     * Assigns the trip id to the flight trackers matching a flight segment of the trip and stores them.
     */
    internal fun cacheTripTrackerFlights(trip: TripDetails, flightTrackers: List<FlightTrackerResponse>) {
        // Every segment is compared with every tracker; a tracker takes the trip id when both
        // departure and arrival airport codes match. For example, a tracker with the same
        // departure and arrival codes as a segment of this trip gets its encodedTripId, while
        // unmatched trackers keep whatever tripId they had.
        val flightSegmentsFromTheTrip =
            TripEventDetailsUtils.getFlightSegmentsFromTheTrip(trip)
        for (transitTravelSegment in flightSegmentsFromTheTrip) {
            for (flightTrackerResponse in flightTrackers) {
                if (transitTravelSegment.departureAirportCode == flightTrackerResponse.departureAirportCode &&
                    transitTravelSegment.arrivalAirportCode == flightTrackerResponse.arrivalAirportCode
                ) {
                    flightTrackerResponse.tripId = trip.encodedTripId
                }
            }
        }
        // The whole list is written, matched or not; when called once per trip, a tracker matching
        // several trips ends with the last trip's id.
        dbDelegate.updateFlights(flightTrackers)
    }

    private fun createObservableForFlightsSupportedByFlightStats(
        flightTrackers: List<FlightTrackerResponse>
    ): Single<List<FlightTrackerResponse>> {
        // An empty list is filtered out, so first(emptyList()) yields an empty list without any
        // network call.
        return Flowable
            .just(flightTrackers)
            .filter { it.isNotEmpty() }
            .map<Map<String, String>> { flights -> FlightStatusBatchRequest.create(flights).toQueryMap() }
            .toObservable()
            .flatMapSingle { getFlightTrackerService().getFlightsStatus(it) }
            .retry(RETRY_COUNT)
            .first(emptyList())
    }

    private fun createObservableForOtherFlights(flightTrackers: List<FlightTrackerResponse>?): Single<List<FlightTrackerResponse>> {
        // Null and empty input both short-circuit to an empty list without a lookup.
        if (flightTrackers.isNullOrEmpty()) {
            return Single.just(emptyList())
        } else {
            return Observable
                .fromIterable(flightTrackers)
                .flatMapSingle {
                    // One OAG lookup per tracker, run concurrently by flatMapSingle. airlineCode,
                    // flightNumber and tripId must be non-null, or the !! throws inside the
                    // stream. The lists are concatenated in completion order, not input order.
                    getOAGFlights(
                        it.airlineCode!!,
                        it.flightNumber!!,
                        localDateToEpochTimestamp(it.getScheduledDepartureGateLocalDate()),
                        it.tripId!!
                    )
                }
                .collectInto(ArrayList<FlightTrackerResponse>()) { t1, t2 -> (t1 as MutableList<FlightTrackerResponse>).addAll(t2) }
        }
    }

    /**
     * Sends a request to deregister the flight trackers.
     * A failed request is still reported as a success.
     */
    internal fun deregisterFlightTrackersForNotification(trackers: List<String>): Single<Boolean> {
        // An empty id list succeeds at once without contacting the service.
        if (CollectionUtils.isEmpty(trackers)) {
            return Single.just(true)
        }

        // The response body is never inspected; any error is replaced by an empty response, so the
        // Single always emits true.
        return getFlightTrackerService()
            .deregisterFlightTrackerNotification(getCoreSettings().deviceId, trackers)
            .onErrorReturnItem(FlightTrackerNotificationResponse())
            .flatMap { Single.just(true) }
    }

    override fun cleanupTripTrackedFlights(trip: TripDetails): Completable {
        // Get only the flight segments from the trip
        val flightSegments = TripEventDetailsUtils.getFlightSegmentsFromTheTrip(trip, false)
        // Created when the method is called, so its stack trace records the caller; an error
        // logged later inside the stream would otherwise show only the Rx thread's stack.
        val e = RuntimeException("Trace")
        return getDbDelegate()
            .getTripTrackedFlights(trip.encodedTripId)
            .flatMapIterable<FlightTrackerResponse>({ flightTrackers -> flightTrackers })
            .flatMapMaybe { flightTrackerResponse ->
                Single
                    .just<FlightTrackerResponse>(flightTrackerResponse)
                    // Select all flight trackers that need deleting and delete them
                    .filter {
                        // Only the first segment that is the same flight decides: the tracker is
                        // deleted when it is out of its valid range, and kept otherwise.
                        for (segment in flightSegments) {
                            if (FlightTrackerUtils.isSameFlight(it, segment)) {
                                // Tracked flight is also on the trip, check if existing flight tracker needs to be deleted
                                return@filter FlightTrackerUtils.isFlightOutOfValidRange(it)
                            }
                        }
                        // Tracked flight is no longer on the trip, delete it
                        return@filter true
                    }
                    .onErrorReturn { throwable ->
                        // If anything goes wrong, delete the flight tracker, just in case
                        Logger.errorWithExtras(
                            throwable = throwable
                        ) {addExtra(
                            "CALLER_STACK",
                            e.stackTraceToString()
                        )  }
                        // Returning the tracker from onErrorReturn lets it pass the filter, so any
                        // error while checking a tracker leads to its deletion.
                        flightTrackerResponse
                    }
            }
            .flatMap { flightTracker -> deleteFlight(flightTracker) }
            .ignoreElements()
    }

    /**
     * Emits whether a manually tracked flight has this id; false when none has.
     */
    override fun containsManuallyTrackedFlight(flightTrackerId: String?): Single<Boolean> {
        // Each tracker id is compared with flightTrackerId; the first match emits true and ends
        // the stream. With no match, or a null id, which never equals a String, first(false) emits
        // false once the store's stream completes.
        return getDbDelegate()
            .getManuallyTrackedFlights()
            .flatMap { flightTrackers -> Observable.fromIterable(flightTrackers) }
            .map { it.generateEncodedString() }
            .filter { it == flightTrackerId }
            .map { it.isNotEmpty() }
            .first(false)
    }

    override fun createTripsFlightsTrackersAdapterItems(): Observable<List<TripAdapterItem>> {
        // Trackers are sorted before items are built, so background images follow the sorted
        // order.
        return getDbDelegate()
            .getManuallyTrackedFlights()
            .map { sortManuallyTrackedFlights(it) }
            .map { flightTrackers ->
                flightTrackers.mapIndexed { index: Int, flightTracker: FlightTrackerResponse ->
                    TrackedFlightItem(
                        context, flightTracker, flightBgResIds.get(index % flightBgResIds.size)
                    )
                }
            }
    }

    override fun deleteFlight(flightTracker: FlightTrackerResponse): Observable<Boolean> {
        // The local delete runs first, then deregistration, which cannot fail, so the local
        // removal is kept whether or not the backend is reached.
        return getDbDelegate()
            .deleteFlight(flightTracker)
            .flatMap {
                // Attempt to delete the trip flight from the backend, but don't fail if the request couldn't reach the api
                deregisterFlightTrackerForNotification(flightTracker).toObservable()
            }
    }

    override fun deleteTripTrackedFlights(tripId: String): Observable<Boolean> {
        // Trackers are read before the delete so their ids are still at hand for deregistration
        // once the rows are gone.
        return getDbDelegate()
            .getTripTrackedFlights(tripId)
            .flatMap { flightTrackers ->
                getDbDelegate()
                    .deleteTripTrackedFlights(tripId)
                    .flatMap {
                        // All the trip's ids go to the backend in one deregistration request; an
                        // empty trip deregisters nothing and still emits true.
                        Observable.fromIterable(flightTrackers)
                            .map { it.generateEncodedString() }
                            .toList()
                            // Attempt to delete the trip flights from the backend, but don't fail if the request couldn't reach the api
                            .flatMap { deregisterFlightTrackersForNotification(it) }
                            .toObservable()
                    }
            }
    }

    override fun deleteTripsTrackedFlights(): Observable<Boolean> {
        // Same read, delete and deregister order as deleteTripTrackedFlights, applied to the
        // trackers of all trips in one request.
        return getDbDelegate()
            .getTripsTrackedFlights()
            .flatMap { flightTrackers ->
                getDbDelegate()
                    .deleteTripsTrackedFlights()
                    .flatMap {
                        Observable.fromIterable(flightTrackers)
                            .map { it.generateEncodedString() }
                            .toList()
                            // Attempt to delete the trip flights from the backend, but don't fail if the request couldn't reach the api
                            .flatMap { deregisterFlightTrackersForNotification(it) }
                            .toObservable()
                    }
            }
    }

    override fun findManuallyTrackedFlightWithDepartureWithinADay(): Observable<String> {
        // After sorting, the id of the first tracker whose isActiveOrScheduled is true is emitted;
        // if none qualifies, first("") emits an empty string. The code shown here does not check
        // the departure time.
        return getDbDelegate()
            .getManuallyTrackedFlights()
            .map { sortManuallyTrackedFlights(it) }
            .flatMap { Observable.fromIterable(it) }
            .filter { it.isActiveOrScheduled }
            .map { it.generateEncodedString() }
            .first("")
            .toObservable()
    }

    override fun getFlight(id: String): Observable<FlightTrackerResponse> {
        return getDbDelegate().getFlight(id)
    }

    override fun getTrackedFlightsCount(): Observable<Int> {
        return getDbDelegate().getTrackedFlightsCount()
    }

    override fun getTripTrackedFlightsFromLocalDatabase(tripId: String): Observable<List<FlightTrackerResponse>> {
        return getDbDelegate().getTripTrackedFlights(tripId)
    }

    override fun refreshFlightStatus(
        flight: FlightTrackerResponse,
        requestSource: RequestSource
    ): Observable<FlightTrackerResponse> {
        // When online, status is fetched and saved through updateFlight; when offline, the stored
        // copy is read by the flight's encodedString.
        return if (getNetworkStateManager().isDeviceOnline()) {
            updateFlight(flight, requestSource)
        } else {
            getFlight(flight.encodedString)
        }
    }

    override fun saveFlight(flightTracker: FlightTrackerResponse): Observable<FlightTrackerResponse> {
        // The tracker emitted by the store is the one registered; a registration error fails the
        // returned Observable, even though the local save has already happened.
        return getDbDelegate().saveFlight(flightTracker)
            .flatMap { registerFlightTrackerForNotification(it).toObservable() }
    }

    private fun registerFlightTrackerForNotification(tracker: FlightTrackerResponse): Single<FlightTrackerResponse> {
        val model = RegisterFlightTrackerNotificationRequest(
                getCoreSettings().deviceId, listOf(NotificationModelMapper.toNotificationModel(tracker))
            )
        // The backend response is discarded and the tracker itself is emitted.
        return getFlightTrackerService().registerFlightTrackersNotification(model).map {tracker}
    }

    /**
     * Converts a date to the epoch milliseconds of its noon in UTC.
     */
    private fun localDateToEpochTimestamp(date: LocalDate): Long {
        // Noon UTC lies on the given calendar date for any zone whose offset is under twelve hours
        // either way, so the date is not shifted to the day before or after.
        return ZonedDateTime.of(date, LocalTime.NOON, ZoneOffset.UTC).toInstant().toEpochMilli()
    }

    override fun updateFlight(
        flight: FlightTrackerResponse,
        requestSource: RequestSource
    ): Observable<FlightTrackerResponse> {
        var flightStatus: Single<List<FlightTrackerResponse>>

        // Branch order matters: a stored flight history id wins, then a departure date accepted by
        // isSupportedByFlightstats, and only then the OAG lookup. Status requests are tracked only
        // for the first two branches.
        if (!flight.flightHistoryId.isNullOrEmpty()) {
            FlightStatusTracking.trackStatusRequested(requestSource)
            flightStatus = getFlightTrackerService().getFlightStatus(flight.airlineCode!!, flight.flightHistoryId!!)
        } else if (FlightTrackerUtils.isSupportedByFlightstats(flight.getDepartureDateServerFormatted())) {
            FlightStatusTracking.trackStatusRequested(requestSource)
            flightStatus = getFlightTrackerService().getFlightsStatus(FlightStatusRequestBuilder.buildFlightStatusRequest(flight).toQueryMap())
        } else {
            // The OAG branch requires airlineCode, flightNumber and tripId to be non-null, as the
            // !! shows.
            flightStatus = getOAGFlights(
                flight.airlineCode!!,
                flight.flightNumber!!,
                localDateToEpochTimestamp(flight.getScheduledDepartureGateLocalDate()),
                flight.tripId!!
            )
        }
        // Only the first returned flight is used, and it takes the input's tripId. An empty result
        // saves the input flight unchanged, so a lookup that finds nothing still emits the stored
        // tracker.
        return flightStatus
            .map { flights ->
                if (flights.isNotEmpty()) {
                    val flightResponse = flights[0]
                    flightResponse.tripId = flight.tripId
                    flightResponse
                } else { flight }
            }
            .flatMapObservable { getDbDelegate().saveFlight(it) }
    }

    /**
     * Goes through manually tracked flights (ones not associated with a trip) and
     * refreshes the cache for the ones whose caches have expired.
     * @return A list of the flight trackers that were updated and saved.
     */
    override fun updateManuallyTrackedFlights(
        skipCache: Boolean,
        requestSource: RequestSource
    ): Observable<List<FlightTrackerResponse>> {
        // Both lists are filled by doOnNext while the store's flights stream through; toList emits
        // only after the source completes, so both lists are complete when the flatMap below reads
        // them.
        val flightTrackersSupportedByFlightStats: MutableList<FlightTrackerResponse> = ArrayList()
        val otherFlightTrackers: MutableList<FlightTrackerResponse> = ArrayList()
        return getDbDelegate()
            .getManuallyTrackedFlights()
            .flatMap { flightTrackers -> Observable.fromIterable(flightTrackers) }
            .filter {
                // skipCache bypasses the cache expiration check
                skipCache || it.cacheHasExpired()
            }
            .doOnNext { flight: FlightTrackerResponse ->
                if (FlightTrackerUtils.isSupportedByFlightstats(flight.getDepartureDateServerFormatted())) {
                    // Each flight supported by FlightStats is tracked as one status request; OAG
                    // flights are not tracked.
                    flightTrackersSupportedByFlightStats.add(flight)
                    FlightStatusTracking.trackStatusRequested(requestSource)
                } else {
                    otherFlightTrackers.add(flight)
                }
            }
            .toList()
            .toObservable()
            .flatMap { flightTrackers: List<FlightTrackerResponse> ->
                val flightsWithStatus: Single<List<FlightTrackerResponse>> =
                    createObservableForFlightsSupportedByFlightStats(flightTrackersSupportedByFlightStats)
                // Passing every expired tracker to the OAG path requires non-null tripIds, as
                // createObservableForOtherFlights uses !! on them.
                val flightsWithoutStatus: Single<List<FlightTrackerResponse>> =
                    createObservableForOtherFlights(otherFlightTrackers)

                // The two Singles run concurrently and emit up to two lists, each saved
                // separately, so the returned Observable can emit once for each save rather than
                // once overall.
                return@flatMap Observable.merge(
                    flightsWithStatus.toObservable(),
                    flightsWithoutStatus.toObservable()
                )
                    .doOnNext { fetchedFlights ->
                        // Update trip id on flight trackers with ones retrieved from the manually tracked list
                        updateTripIdValueForTripsTrackedFlights(
                            fetchedFlights,
                            flightTrackers
                        )

                    }
                    .flatMap { getDbDelegate().saveFlights(it) }
            }
    }

    private fun sortManuallyTrackedFlights(
        manuallyTrackedFlights: List<FlightTrackerResponse>
    ): List<FlightTrackerResponse> {
        // Order is by arrival date, then by statusType ordinal, then by arrival time. For example,
        // two flights arriving on the same day with the same status are ordered by arrival time,
        // while a flight arriving a day earlier comes first whatever its status.
        return manuallyTrackedFlights.sortedWith(
            Comparator<FlightTrackerResponse> { o1, o2 ->
                // sort by date
                val dateComparison = compareValues(o1.scheduledArrivalGateDateTime.toLocalDate(), o2.scheduledArrivalGateDateTime.toLocalDate())
                if (dateComparison != 0) {
                    return@Comparator dateComparison
                }
                // if dates are the same, sort by flight status
                val statusComparison = compareValues(o1.statusType.ordinal, o2.statusType.ordinal)
                if (statusComparison != 0) {
                    return@Comparator statusComparison
                }
            // if status are the same, sort by arrival times
            compareValues(o1.scheduledArrivalGateDateTime.toLocalTime(), o2.scheduledArrivalGateDateTime.toLocalTime())
        }
            )
    }

    /**
     * Assigns encodedTripId value from entry in savedTrackedFlights
     */
    internal fun updateTripIdValueForTripsTrackedFlights(
        fetchedFlights: List<FlightTrackerResponse>,
        savedTrackedFlights: List<FlightTrackerResponse>
    ) {
        // Matching is by encoded string, and break keeps the first saved match. Fetched flights
        // with no saved match keep their own tripId.
        for (flight in fetchedFlights) {
            for (savedFlight in savedTrackedFlights) {
                if (flight.generateEncodedString() == savedFlight.generateEncodedString()) {
                    flight.tripId = savedFlight.tripId
                    break
                }
            }
        }
    }

    /**
     * Fetches the status of the trip's flight segments that have no valid cached flight tracker,
     * saves the results and removes the trackers that are no longer on the trip.
     * @param skipCache  Whether to fetch all flight segments of the trip regardless of cached trackers
     */
    @Synchronized
    override fun updateTripTrackedFlights(
        trip: TripDetails,
        skipCache: Boolean,
        requestSource: RequestSource
    ): Observable<List<FlightTrackerResponse>> {
        // The lock covers only building the returned chain; the store reads and network calls run
        // later, when it is subscribed.
        return getDbDelegate()
            .getTripTrackedFlights(trip.encodedTripId)
            // Keep only flight trackers whose cache hasn't expired yet
            .map { flightTrackers ->
                flightTrackers.filter{ !it.cacheHasExpired() }
            }
            // Gather all flights from trip which don't have a valid flight tracker attached to them or need to get updated
            .map { flightTrackers ->
                var flightSegmentsFromTheTrip = TripEventDetailsUtils.getFlightSegmentsFromTheTrip(trip)
                // Without skipCache, segments that already have an unexpired tracker are dropped.
                // For example, a trip with three flight segments, two of them with valid trackers,
                // leaves one segment to request and one tracked status request.
                if (!skipCache) {
                    flightSegmentsFromTheTrip = flightSegmentsFromTheTrip
                        .filter { segment ->
                            var match = true
                            for (flightTracker in flightTrackers) {
                                if (FlightTrackerUtils.isSameFlight(
                                        flightTracker,
                                        segment
                                    )
                                ) {
                                    match = false
                                    break // stop execution, match found
                                }
                            }
                            match
                        }
                }
                flightSegmentsFromTheTrip
            }
            .filter { it.isNotEmpty() }
            .doOnNext { transitTravelSegments ->
                for (i in transitTravelSegments.indices) {
                    // One status request is tracked per segment that will be sent in the batch.
                    FlightStatusTracking.trackStatusRequested(requestSource)
                }
            }
            .map { FlightStatusRequestBuilder.buildFlightStatusRequests(it) }
            .map { FlightStatusBatchRequest(it).toQueryMap() }
            .flatMapSingle{ queryMap -> getFlightTrackerService().getFlightsStatus(queryMap) }
            .map {
                // Every fetched tracker is given this trip's id before saving, with no per-segment
                // matching.
                it.forEach { flight -> flight.tripId = trip.encodedTripId }
                it
            }
            // Save resulting trackers to local database
            .flatMap { getDbDelegate().saveFlights(it) }
            // Continue with an empty list when nothing was fetched
            .defaultIfEmpty(emptyList())
            // Delete all trips trackers from the local database which belong to this trip but aren't on it
            .flatMap { cleanupTripTrackedFlights(trip).andThen(Observable.just(it)) }
    }

    /**
     * Updates trips flight trackers.
     * @return Flight trackers successfully attached to all trips.
     */
    override fun updateTripsTrackedFlights(trips: List<TripDetails>): Single<Map<String, List<FlightTrackerResponse>>> {
        // Segments of all trips are gathered, and those whose cache the store does not consider
        // expired are dropped.
        return Observable.fromIterable(trips)
            .flatMap { trip -> Observable.fromIterable(TripEventDetailsUtils.getFlightSegmentsFromTheTrip(trip)) }
            .filter { segment -> getDbDelegate().cacheHasExpired(segment) }
            .toList()
            .flatMap{
                // One batch request covers every expired segment of every trip. If there are none,
                // or the device is offline, an empty list skips the network.
                if (it.isNotEmpty() && !getNetworkStateManager().isDeviceOffline()) {
                    for (i in it.indices) {
                        FlightStatusTracking.trackStatusRequested(RequestSource.CHEDDAR_FRONT_DOOR)
                    }
                    val flightsRequests: List<FlightStatusRequest?> = FlightStatusRequestBuilder.buildFlightStatusRequests(it)
                    getFlightTrackerService()
                        .getFlightsStatus(FlightStatusBatchRequest(flightsRequests).toQueryMap())
                } else {
                    Single.just(emptyList())
                }
            }
            .map { updatedTripsTrackedFlights ->
                for (trip: TripDetails in trips) {
                    // Each trip is matched against the whole fetched list by airport codes and the
                    // list is stored once per trip, so a tracker matching more than one trip ends
                    // with the last trip's id.
                    cacheTripTrackerFlights(trip, updatedTripsTrackedFlights);
                }

                val tripTrackedFlights: MutableMap<String, List<FlightTrackerResponse>> = LinkedHashMap()
                for (trip: TripDetails in trips) {
                    // blockingFirst blocks the thread running this map until the store emits. A
                    // duplicate encodedTripId overwrites the earlier entry, and LinkedHashMap
                    // keeps the trips' order.
                    tripTrackedFlights[trip.encodedTripId] = getDbDelegate().getTripTrackedFlights(trip.encodedTripId).blockingFirst()
                }
                tripTrackedFlights
            }
    }

    override fun updateTripsTrackedFlightsAfterEventWasMoved(
        response: TripEventMoveResponse, oldTripId: String
    ): Completable {
        // Both sources are only assembled here; the fetching and deleting start when the returned
        // Completable is subscribed.
        val newTripTask: Observable<List<FlightTrackerResponse>> =
            updateTripTrackedFlights(
                response.newTrip.getTrip(),
                false,
                RequestSource.TRIP_EVENT_MOVED
            )
        var oldTripTask: Observable<List<FlightTrackerResponse>>
        if (!response.isOldTripDeleted) {
            oldTripTask = updateTripTrackedFlights(
                response.oldTrip.getTrip(),
                false,
                RequestSource.TRIP_EVENT_MOVED
            )
        } else {
            // When the old trip was deleted, nothing is fetched for it. Its trackers are deleted
            // and deregistered, and this source emits an empty list.
            oldTripTask = deleteTripTrackedFlights(oldTripId)
                .map<List<FlightTrackerResponse>> { emptyList() }
        }

        // mergeWith runs both sources concurrently; the Completable completes after both finish
        // and fails if either fails.
        return newTripTask.mergeWith(oldTripTask)
            .ignoreElements()
    }

    companion object : KoinComponent {

        /**
         * Flight background drawable resource ids.
         */
        private val flightBgResIds: List<Int> =
            listOf(
                AppResources.LayoutDrawableIds.sky1,
                AppResources.LayoutDrawableIds.sky2,
                AppResources.LayoutDrawableIds.sky3
            )

        /**
         * Number of extra attempts for the FlightStats batch request of manually tracked flights.
         */
        private const val RETRY_COUNT: Long = 3

        @JvmStatic
        fun newInstance(context: Context): FlightTrackerRepository {
            // The store is resolved from Koin and the context is passed through unchanged.
            val db: TrackedFlightsStore = getKoin().get()
            return FlightTrackerRepository(
                db, context
            )
        }

    }

}
