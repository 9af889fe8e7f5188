/*
 * Supplies trip details to the trips feature by combining a local store of trip details, a store
 * of trip summaries and a remote trips service fetched from ServiceLocator. Reads check the local
 * detail store first and fall back to a network refresh. A refresh passes the response through
 * login-error handling, note download, optional business-approval enrichment, saving,
 * boarding-pass processing and receipt download, in that order. Delete, edit, merge and hide call
 * the service, then update the stored details and summaries and bump the trips last-updated
 * timestamp in TripsPreferenceStore. Flight-leg lookups, deep-link matching and tracking of trips
 * changed by silent notifications are built on top of these reads.
 */
package com.pelratra.android.trips.details;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.core.user.login.LoginController;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.k4b.LockedDownApprovalHelper;
import com.pelratra.android.k4b.network.model.ApprovalDetails;
import com.pelratra.android.k4b.network.model.ApprovalInfo;
import com.pelratra.android.k4b.network.model.BusinessEventsInfo;
import com.pelratra.android.k4b.network.model.TravelPolicyInfo;
import com.pelratra.android.k4b.network.model.TripApprovalDetails;
import com.pelratra.android.pricealerts.repo.PriceAlertsRepository;
import com.pelratra.android.streamingsearch.model.CompanyRestriction;
import com.pelratra.android.streamingsearch.model.TravelPolicy;
import com.pelratra.android.trips.TripNotesDownloader;
import com.pelratra.android.trips.boardingpass.BoardingPassProcessor;
import com.pelratra.android.trips.checkin.AssistedCheckInLocalNotificationReceiver;
import com.pelratra.android.trips.common.NotLoggedInErrorHandler;
import com.pelratra.android.trips.common.TripEventDetailsUtils;
import com.pelratra.android.trips.common.TripsPreferenceStore;
import com.pelratra.android.trips.common.TripsServerException;
import com.pelratra.android.trips.controllers.BookingReceiptsManager;
import com.pelratra.android.trips.database.TripDetailsStore;
import com.pelratra.android.trips.database.TripSummaryStore;
import com.pelratra.android.trips.model.responses.TripEventMoveResponse;
import com.pelratra.android.trips.models.base.TripsResponse;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.details.TripNote;
import com.pelratra.android.trips.models.details.TripNoteLink;
import com.pelratra.android.trips.models.details.TripShare;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.LegSegmentIndices;
import com.pelratra.android.trips.models.details.events.Place;
import com.pelratra.android.trips.models.details.events.SearchResultContext;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TransitLeg;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.models.summaries.TripSummary;
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse;
import com.pelratra.android.trips.summaries.TripSummariesRepository;
import com.pelratra.android.trips.util.TripCheckInRules;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.math.BigDecimal;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.trips.api.TripNotesService;
import app.trips.data.RoomTripRepository;
import app.trips.data.TripsRepositoryImpl;
import business.BusinessRepository;
import di.ServiceLocator;
import settings.ApplicationSettings;
import tracking.TrackingManager;
import kotlin.Pair;
import user.session.User;
import utils.BooleanUtils;

/**
 * Holds no mutable state of its own; every field is a collaborator set once, either by the
 * constructor or by newInstance.
 */
public class TripDetailsRepository {
    /**
     * Used by getLegSegNumbers: a segment departure date is formatted with this pattern and its
     * dashes are removed, giving eight digits to compare with the date group of a deep link.
     */
    private static final String API_DATE_FORMAT = "yyyy-MM-dd";
    // origin-destination-yyyyMMdd-airline-flightNumber
    private static final Pattern DEEPLINK_FLIGHT_INFO_PATTERN =
            Pattern.compile("([A-Z]{3})-([A-Z]{3})-([0-9]{8})-([A-Z|0-9]+)-([0-9]+)");

    private final Context context;
    /**
     * Summary store, written with a full summary list after delete, edit, merge and hide, and
     * cleared per trip by the local-only deletions.
     */
    private final TripSummaryStore tripSummaryDbDelegate;
    /**
     * Detail store; it serves cached reads in getTripDetails and receives every saved refresh,
     * edit or merge result.
     */
    private final TripDetailsStore tripDetailsDbDelegate;
    private final BookingReceiptsManager bookingReceiptsController;
    private final LoginController loginController;
    private final TrackingManager trackingManager;
    private final ApplicationSettings applicationSettings;
    private final TripSummariesRepository tripsSummariesController;
    private final LockedDownApprovalHelper lockedDownApprovalHelper;
    private final TripNotesDownloader notesRepository;
    private final BusinessRepository businessRepository;
    private final PriceAlertsRepository priceAlertsRepository;
    private final AppConfig appConfig;
    private final BoardingPassProcessor boardingPassController;
    /**
     * Applied through flatMap to each server response before any other step, so later steps only
     * see responses that passed it.
     */
    private final NotLoggedInErrorHandler tripsNotLoggedInRxHandler;

    /**
     * Takes every collaborator explicitly; newInstance builds the same set from ServiceLocator and
     * the given context.
     */
    public TripDetailsRepository(Context context,
                                 TripSummaryStore tripSummaryDbDelegate,
                                 TripDetailsStore tripDetailsDbDelegate,
                                 BookingReceiptsManager bookingReceiptsController,
                                 LoginController loginController,
                                 TrackingManager trackingManager,
                                 TripNotesDownloader notesRepository,
                                 BusinessRepository businessRepository,
                                 PriceAlertsRepository priceAlertsRepository,
                                 AppConfig appConfig,
                                 ApplicationSettings applicationSettings,
                                 TripSummariesRepository tripsSummariesController,
                                 LockedDownApprovalHelper lockedDownApprovalHelper,
                                 BoardingPassProcessor boardingPassController,
                                 NotLoggedInErrorHandler tripsNotLoggedInRxHandler) {
        // Only the application context is kept, so a long-lived repository does not hold on to an
        // Activity that was passed in.
        this.context = context.getApplicationContext();
        this.tripSummaryDbDelegate = tripSummaryDbDelegate;
        this.tripDetailsDbDelegate = tripDetailsDbDelegate;
        this.bookingReceiptsController = bookingReceiptsController;
        this.loginController = loginController;
        this.trackingManager = trackingManager;
        this.notesRepository = notesRepository;
        this.businessRepository = businessRepository;
        this.priceAlertsRepository = priceAlertsRepository;
        this.appConfig = appConfig;
        this.applicationSettings = applicationSettings;
        this.tripsSummariesController = tripsSummariesController;
        this.lockedDownApprovalHelper = lockedDownApprovalHelper;
        this.boardingPassController = boardingPassController;
        this.tripsNotLoggedInRxHandler = tripsNotLoggedInRxHandler;
    }

    /**
     * Most collaborators are shared instances from ServiceLocator, but the detail store and the
     * receipts manager are created anew on every call.
     */
    public static TripDetailsRepository newInstance(Context context) {
        final TripSummaryStore tripSummaryDbDelegate = ServiceLocator.get(TripsRepositoryImpl.class);
        // A new RoomTripRepository per repository instance, built from the caller's context.
        final RoomTripRepository tripDetailsDbDelegate = new RoomTripRepository(context);
        final BookingReceiptsManager bookingReceiptsController = BookingReceiptsManager.newInstance(context);
        final TrackingManager trackingManager = ServiceLocator.get(TrackingManager.class);
        final LoginController loginController = ServiceLocator.get(LoginController.class);
        final TripNotesDownloader notesRepository = ServiceLocator.get(TripNotesDownloader.class);
        final BusinessRepository businessRepository = ServiceLocator.get(BusinessRepository.class);
        final PriceAlertsRepository priceAlertsRepository = ServiceLocator.get(PriceAlertsRepository.class);
        final AppConfig appConfig = ServiceLocator.get(AppConfig.class);
        final ApplicationSettings applicationSettings = ServiceLocator.get(ApplicationSettings.class);
        final TripSummariesRepository tripsSummariesController = ServiceLocator.get(TripSummariesRepository.class);
        final LockedDownApprovalHelper lockedDownApprovalHelper = ServiceLocator.get(LockedDownApprovalHelper.class);
        final BoardingPassProcessor boardingPassController = ServiceLocator.get(BoardingPassProcessor.class);
        final NotLoggedInErrorHandler tripsNotLoggedInRxHandler = ServiceLocator.get(NotLoggedInErrorHandler.class);
        return new TripDetailsRepository(context, tripSummaryDbDelegate, tripDetailsDbDelegate, bookingReceiptsController,
                loginController, trackingManager, notesRepository, businessRepository, priceAlertsRepository, appConfig,
                applicationSettings, tripsSummariesController, lockedDownApprovalHelper, boardingPassController,
                tripsNotLoggedInRxHandler);
    }

    /**
     * Local-only removal of a trip from both stores, used by hideSharedTrip when no user is signed
     * in; the work runs at subscription, emits true, and errors instead if a deletion throws.
     */
    private Single<Boolean> deleteSharedTripFromDisc(final String tripId) {
        return Single.fromCallable(() -> {
            tripSummaryDbDelegate.deleteTrip(tripId);
            tripDetailsDbDelegate.deleteTrip(tripId);
            // Bumping the timestamp records that the stored trips changed.
            TripsPreferenceStore.setTripsLastUpdatedTimestamp(context, System.currentTimeMillis());
            return true;
        });
    }

    /**
     * For each event with a non-empty booking detail that is not a saved event, downloads its
     * booking receipts; the download results are discarded and the original response is emitted
     * once all downloads finish. Downloads may run concurrently through flatMap, and an error in
     * any of them fails the whole stream instead of emitting the response.
     */
    private Observable<TripDetailsResponse> downloadEventsBookingsReceipts(final TripDetailsResponse tripDetailsResponse) {
        return Observable.fromIterable(tripDetailsResponse.getTrip().getEventDetails())
                .filter(apiTripEventDetails -> !TripEventDetailsUtils.isEmpty(apiTripEventDetails.getBookingDetail()))
                .filter(eventDetails -> !eventDetails.isSavedEvent())
                .flatMap(eventDetail -> bookingReceiptsController.downloadBookingReceipts(eventDetail.getTripEventId()).toObservable())
                .ignoreElements()
                .toSingleDefault(tripDetailsResponse)
                .toObservable();
    }

    /**
     * Returns the first trip whose permissions mark the user as owner, or null when there is none,
     * including for an empty list.
     */
    private TripDetails extractOnlyOwnerTrip(List<TripDetails> allTrips) {
        TripDetails finalTrip = null;
        for (TripDetails trip : allTrips) {
            if (trip.getPermissions().isOwner()) {
                finalTrip = trip;
                break;
            }
        }
        return finalTrip;
    }

    /**
     * Returns the first owner trip; if no trip is owned it returns the last trip in the list, so
     * null comes only from an empty list. Example: [A, B(owner), C] gives B, while [A, C] with no
     * owner gives C.
     */
    private TripDetails extractOwnerTripIfPossible(List<TripDetails> allTrips) {
        TripDetails finalTrip = null;
        for (TripDetails trip : allTrips) {
            if (trip.getPermissions().isOwner()) {
                finalTrip = trip;
                break;
            } else {
                finalTrip = trip;
            }
        }
        return finalTrip;
    }

    /**
     * Pairs the server response with the summary list that callers then save: with the wishlist
     * feature on, the summaries come from a fresh fetch (the first element of its result),
     * otherwise from the response's own summary list. Callers persist getSecond and pass on
     * getFirst.
     */
    private Single<Pair<TripSummariesAndDetailsResponse, List<TripSummary>>> getOrFetchAllSummaries(TripSummariesAndDetailsResponse tripSummariesAndDetailsResponse) {
        if (appConfig.Feature_Trips_Wishlist()) {
            return tripsSummariesController.fetchTripsSummaries()
                    .map(tripsSummaries -> new Pair<>(tripSummariesAndDetailsResponse, tripsSummaries.getFirst()));
        } else {
            return Single.just(
                    new Pair<>(tripSummariesAndDetailsResponse, tripSummariesAndDetailsResponse.getAllTripsSummaries()));
        }
    }

    /**
     * Looked up from ServiceLocator on each call rather than held in a field.
     */
    private TripNotesService getTripsDetailsRetrofitService() {
        return ServiceLocator.get(TripNotesService.class);
    }

    private boolean isNotWishlist(TripSummary tripSummary) {
        return !tripSummary.isWishlist();
    }

    /**
     * True only for upcoming summaries with no cached details, or whose cached trip has a
     * different modification timestamp. Since && binds tighter than ||, a cached response with a
     * null trip counts as not outdated. The store is read synchronously on the subscribing thread.
     */
    private boolean isUpcomingTripOutdated(TripSummary tripSummary) {
        final TripDetailsResponse tripDetailsDb = tripDetailsDbDelegate.getTrip(tripSummary.getEncodedTripId());
        return tripSummary.isUpcoming() && (tripDetailsDb == null || tripDetailsDb.getTrip() != null && tripDetailsDb.getTrip().getModificationTimestamp() != tripSummary.getModificationTimestamp());
    }

    /**
     * Called after each saveTrip on refresh, edit and merge: check-in notifications are
     * rescheduled from the saved response and the last-updated timestamp is bumped.
     */
    private void onNewTripDetailsSaved(TripDetailsResponse tripDetailsResponse) {
        AssistedCheckInLocalNotificationReceiver.scheduleTripCheckInNotifications(tripDetailsResponse, context);
        TripsPreferenceStore.setTripsLastUpdatedTimestamp(context, System.currentTimeMillis());
    }

    /**
     * The first event's created type labels the trip-created event; then one event-created is
     * tracked for each event created or modified by the current user. An empty or null event list
     * tracks nothing.
     */
    private void trackTripDetailCreatedSilentNotification(final TripDetailsResponse newTrip) {
        if (!CollectionUtils.isEmpty(newTrip.getTrip().getEventDetails())) {
            final String tripCreatedLabel = newTrip.getTrip().getEventDetails().get(0).getCreatedType().getLabel();
            trackTripCreated(tripCreatedLabel);
            for (EventDetails eventDetails : newTrip.getTrip().getEventDetails()) {
                if (eventDetails.isCreatedOrModifiedByCurrentUser()) {
                    final String eventCreatedLabel = eventDetails.getCreatedType().getLabel();
                    trackEventCreated(eventCreatedLabel);
                }
            }
        }
    }

    /**
     * Tracks only when the new trip's modification timestamp is strictly greater than the cached
     * one. Example: cached events {1, 2} and new events {1 modified later, 3}, both by the current
     * user, give one event-updated for 1 and one event-created for 3; removal of event 2 is not
     * tracked.
     */
    private void trackTripDetailUpdatedSilentNotification(final TripDetailsResponse newTripDetails, final TripDetailsResponse tripDetailsDb) {
        if (newTripDetails.getTrip().getModificationTimestamp() > tripDetailsDb.getTrip().getModificationTimestamp()) {
            final List<EventDetails> newTripsDetails = newTripDetails.getTrip().getEventDetails();
            final List<EventDetails> oldTripsDetails = tripDetailsDb.getTrip().getEventDetails();
            if (!CollectionUtils.isEmpty(newTripsDetails)) {
                // Cached events indexed by trip event id so each new event finds its earlier
                // version in one lookup; an event id repeated in the cached list keeps its last
                // entry.
                final LongSparseArray<EventDetails> oldLongSparseArray = new LongSparseArray<>();
                if (!CollectionUtils.isEmpty(oldTripsDetails)) {
                    for (EventDetails eventDetails : oldTripsDetails) {
                        oldLongSparseArray.put(eventDetails.getTripEventId(), eventDetails);
                    }
                }
                for (EventDetails newEvent : newTripsDetails) {
                    // Events not created or modified by the current user are never tracked.
                    if (!newEvent.isCreatedOrModifiedByCurrentUser()) {
                        continue;
                    }
                    final EventDetails oldEventDetails = oldLongSparseArray.get(newEvent.getTripEventId());
                    if (oldEventDetails != null) {
                        // Equal or older modified dates track nothing, so an event that is
                        // unchanged but present again is not counted.
                        if (newEvent.getModifiedDate() > oldEventDetails.getModifiedDate()) {
                            final String userEventLabel = newEvent.getCreatedType().getLabel();
                            trackEventUpdated(userEventLabel);
                        }
                    } else {
                        final String userEventCreatedLabel = newEvent.getCreatedType().getLabel();
                        trackEventCreated(userEventCreatedLabel);
                    }
                }
            }
        }
    }

    /**
     * Only for trips the user owns: at the first event whose isWhisky() is false and whose booking
     * detail has a non-empty receipt action, the forwarded-email flag is set to true. The flag is
     * never reset to false here.
     */
    private void updateUserHasForwardedEmailsFlag(TripDetailsResponse tripDetailsResponse) {
        if (tripDetailsResponse.getTrip().getPermissions().isOwner()) {
            final List<EventDetails> eventsDetails = tripDetailsResponse.getTrip().getEventDetails();
            if (!CollectionUtils.isEmpty(eventsDetails)) {
                for (EventDetails eventDetails : eventsDetails) {
                    if (!eventDetails.isWhisky() && eventDetails.getBookingDetail() != null && !TextUtils.isEmpty(eventDetails.getBookingDetail().getReceiptAction())) {
                        TripsPreferenceStore.setUserHasForwardedEmail(context, true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same as the two-argument form with no hash, so no "h" parameter is sent if a refresh is
     * needed.
     */
    public Observable<TripDetailsResponse> getTripDetails(String tripId) {
        return getTripDetails(tripId, null);
    }

    /**
     * Same as the two-argument form with no hash parameter.
     */
    public Observable<TripDetailsResponse> refreshTripDetails(String tripId) {
        return refreshTripDetails(tripId, null);
    }

    /**
     * Deferred so the store is read at subscription, not at call time. A cached trip is emitted as
     * is, with no refresh even if stale; only a cache miss triggers refreshTripDetails.
     */
    public Observable<TripDetailsResponse> getTripDetails(final String tripId, final String tripHash) {
        return Observable.defer(() -> {
            final TripDetailsResponse trip = tripDetailsDbDelegate.getTrip(tripId);
            if (trip == null) {
                return refreshTripDetails(tripId, tripHash);
            } else {
                return Observable.just(trip);
            }
        });
    }

    /**
     * Fetches a trip from the server and runs the full pipeline; the Observable emits the response
     * only after boarding-pass processing and all receipt downloads finish, and each step's error
     * ends the stream.
     */
    public Observable<TripDetailsResponse> refreshTripDetails(final String tripId, final String tripHash) {
        final Map<String, String> optionalParamsMap = new HashMap<>();
        // The hash is sent under "h" only when non-empty; null or empty sends an empty parameter
        // map.
        if (!TextUtils.isEmpty(tripHash)) {
            optionalParamsMap.put("h", tripHash);
        }

        return getTripsDetailsRetrofitService()
                .getTrip(tripId, optionalParamsMap)
                .flatMap(tripsNotLoggedInRxHandler::handleNotLoggedInError)
                .doOnError(throwable -> {
                    // A TRIP_NOT_FOUND server error removes the cached details (not the summary)
                    // and bumps the timestamp; the error still reaches the subscriber because
                    // doOnError does not consume it.
                    if (throwable instanceof TripsServerException && "TRIP_NOT_FOUND".equals(((TripsServerException) throwable).getErrorCode())) {
                        tripDetailsDbDelegate.deleteTrip(tripId);
                        TripsPreferenceStore.setTripsLastUpdatedTimestamp(context, System.currentTimeMillis());
                    }
                })
                .flatMap(notesRepository::downloadTripNotes)
                .flatMap(this::fetchTripBusinessDetailIfNeeded)
                .doOnSuccess(tripDetailsResponse -> {
                    // Trips with no permission are returned to the caller but are not cached and
                    // do not reschedule notifications.
                    if (tripDetailsResponse.getTrip().hasAnyPermission()) {
                        tripDetailsDbDelegate.saveTrip(tripDetailsResponse);
                        onNewTripDetailsSaved(tripDetailsResponse);
                    }
                    // Runs for every successful response, whether or not it was saved.
                    updateUserHasForwardedEmailsFlag(tripDetailsResponse);
                    // Passes null as the trip id, unlike the public fetchPriceAlerts which
                    // forwards a specific id.
                    priceAlertsRepository.fetchPriceAlerts(null);
                })
                .flatMapObservable(boardingPassController::processBoardingPass)
                .flatMap(this::downloadEventsBookingsReceipts);
    }

    /**
     * The returned server note is saved under the trip id it carries itself, not under the tripId
     * argument.
     */
    public Single<TripNote> createNewTripNote(String tripId, TripNote newTripNote) {
        return getTripsDetailsRetrofitService().createTripNote(tripId, newTripNote)
                .doOnSuccess(cloudTripNote -> tripDetailsDbDelegate.saveTripNote(cloudTripNote, cloudTripNote.getEncodedTripId()));
    }

    /**
     * The trip id is sent in a parameter map under "encodedTripId". After success the cached
     * details are removed, price alerts refetched, the timestamp bumped, and then the summary list
     * from getOrFetchAllSummaries is saved; the caller receives only the server response.
     */
    public Single<TripSummariesAndDetailsResponse> deleteTrip(final String encodedTripId) {
        final Map<String, String> optionalParamsMap = new HashMap<>();
        optionalParamsMap.put("encodedTripId", encodedTripId);

        return getTripsDetailsRetrofitService().deleteTrip(optionalParamsMap)
                .flatMap(response -> tripsNotLoggedInRxHandler.handleNotLoggedInError(response))
                .flatMap(this::getOrFetchAllSummaries)
                .doOnSuccess(tripDataResponse -> {
                    // Removal happens only after the server and summary fetch succeed, so a failed
                    // delete leaves the local cache untouched.
                    tripDetailsDbDelegate.deleteTrip(encodedTripId);
                    priceAlertsRepository.fetchPriceAlerts(null);
                    TripsPreferenceStore.setTripsLastUpdatedTimestamp(context, System.currentTimeMillis());
                })
                .doOnSuccess(tripDataResponse -> tripSummaryDbDelegate.saveTrips(tripDataResponse.getSecond()))
                .map(Pair::getFirst);
    }

    /**
     * Removes the trip from both stores with no server call and without changing the last-updated
     * timestamp.
     */
    public Completable deleteTripLocally(String tripId) {
        return Completable.fromAction(() -> {
            tripSummaryDbDelegate.deleteTrip(tripId);
            tripDetailsDbDelegate.deleteTrip(tripId);
        });
    }

    /**
     * The local note is removed only after the server call completes, and only by note id.
     */
    public Completable deleteTripNote(String tripId, String tripNoteId) {
        return getTripsDetailsRetrofitService().deleteTripNote(tripId, tripNoteId)
                .doOnComplete(() -> tripDetailsDbDelegate.deleteTripNote(tripNoteId));
    }

    /**
     * The parameter map is passed to the service unchanged. The returned details are saved and
     * notifications rescheduled before the summaries are saved, then the server response alone is
     * emitted.
     */
    public Single<TripSummariesAndDetailsResponse> editTrip(Map<String, String> optionalParamsMap) {
        return getTripsDetailsRetrofitService().editTrip(optionalParamsMap)
                .flatMap(response -> tripsNotLoggedInRxHandler.handleNotLoggedInError(response))
                .flatMap(this::getOrFetchAllSummaries)
                .doOnSuccess(tripDataResponse -> {
                    final TripSummariesAndDetailsResponse localTripDataResponse = tripDataResponse.getFirst();
                    tripDetailsDbDelegate.saveTrip(localTripDataResponse.getTripDetailsResponse());
                    onNewTripDetailsSaved(localTripDataResponse.getTripDetailsResponse());
                    priceAlertsRepository.fetchPriceAlerts(null);
                })
                .doOnSuccess(tripDataResponse -> tripSummaryDbDelegate.saveTrips(tripDataResponse.getSecond()))
                .map(Pair::getFirst);
    }

    /**
     * As with creation, the note the server returns is stored under its own encoded trip id.
     */
    public Single<TripNote> editTripNote(String tripId, String tripNoteId, TripNote modifiedTripNote) {
        return getTripsDetailsRetrofitService().editTripNote(tripId, tripNoteId, modifiedTripNote)
                .doOnSuccess(cloudTripNote -> tripDetailsDbDelegate.saveTripNote(cloudTripNote, cloudTripNote.getEncodedTripId()));
    }

    /**
     * With retrieveOwner true, a non-owned trip may be chosen when none is owned; with false, only
     * an owned trip counts. No match yields an empty string, never null.
     */
    public String extractTripDetailId(List<TripDetails> sameUserTripObjects, boolean retrieveOwner) {
        final TripDetails trip = retrieveOwner ? extractOwnerTripIfPossible(sameUserTripObjects) : extractOnlyOwnerTrip(sameUserTripObjects);
        return trip != null ? trip.getEncodedTripId() : "";
    }

    public void fetchPriceAlerts(String tripId) {
        priceAlertsRepository.fetchPriceAlerts(tripId);
    }

    /**
     * Enrichment runs in business-trip mode with locked-down approval, or whenever prepaid
     * business hotels are enabled; otherwise the response passes through unchanged. The response
     * is changed in place and the same object is emitted.
     */
    public Single<TripDetailsResponse> fetchTripBusinessDetailIfNeeded(final TripDetailsResponse tripDetails) {
        boolean needToFetchBusiness = (applicationSettings.isBusinessTripMode() && lockedDownApprovalHelper.isLockedDownApproval()) || appConfig.Feature_K4B_Prepaid_Hotels();

        if (needToFetchBusiness) {
            final String fullTripId = tripDetails.getTrip().getFullTripId();
            // Without a full trip id there is nothing to query, so the details are returned
            // unchanged.
            if (fullTripId == null) {
                return Single.just(tripDetails);
            }
            return businessRepository.fetchTripBusinessDetail(fullTripId)
                    .map(tripBusinessDetailsResponse -> {
                        final List<BusinessEventsInfo> businessEventsInfo = tripBusinessDetailsResponse.getBusinessEventsInfo();

                        final List<EventDetails> eventDetailsList = tripDetails.getTrip().getEventDetails();
                        // Missing or empty business info or event lists leave every event without
                        // approval info set here.
                        if (businessEventsInfo != null && !businessEventsInfo.isEmpty() && eventDetailsList != null && !eventDetailsList.isEmpty()) {
                            for (BusinessEventsInfo businessEventInfo : businessEventsInfo) {
                                final ApprovalInfo approvalInfo = businessEventInfo.getApprovalInfo();
                                // Business entries without approval info cannot be matched and are
                                // skipped.
                                if (approvalInfo == null) {
                                    continue;
                                }
                                final String approvalBookingOptionId = approvalInfo.getBookingOptionId();

                                for (EventDetails eventDetails : eventDetailsList) {
                                    final SearchResultContext searchResultContext = eventDetails.getSearchResultContext();
                                    // Events with no search result context are skipped, so they
                                    // never receive approval info.
                                    if (searchResultContext == null) {
                                        continue;
                                    }
                                    final String eventResultId = eventDetails.getResultId();
                                    final String bookingOptionId = searchResultContext.getBookingOptionId();
                                    final TripApprovalDetails.ApprovalStatus status = approvalInfo.getApprovalStatus();
                                    final TravelPolicyInfo travelPolicyInfo = businessEventInfo.getTravelPolicyInfo();
                                    final String policyResultId = travelPolicyInfo != null ? travelPolicyInfo.getResultId() : null;

                                    // An event matches when its booking option id equals the
                                    // approval's (null-safe via StringUtils.eq) or when its result
                                    // id equals the policy's result id. An event matched by
                                    // several business entries keeps the approval info of the last
                                    // one.
                                    if (!StringUtils.eq(approvalBookingOptionId, bookingOptionId) && !eventResultId.equals(policyResultId)) {
                                        continue;
                                    }

                                    // The approval price becomes a BigDecimal, or null when no
                                    // price is present.
                                    final Double approvalPrice = (approvalInfo.getPrice() != null) ? approvalInfo.getPrice().getPrice() : null;
                                    final BigDecimal price = (approvalPrice != null) ? BigDecimal.valueOf(approvalPrice) : null;
                                    // With no travel policy info, the summary is empty and the
                                    // in-policy, reason-required and company-restricted flags are
                                    // all false.
                                    final String policySummary = travelPolicyInfo != null ? StringUtils.emptyIfNull(travelPolicyInfo.getPolicyReasonsSummary()) : "";
                                    final boolean isInPolicy = travelPolicyInfo != null && BooleanUtils.falseIfNull(travelPolicyInfo.getInPolicy());
                                    final boolean isReasonRequired = travelPolicyInfo != null && BooleanUtils.falseIfNull(travelPolicyInfo.isApprovalRequired());
                                    final boolean isCompanyRestricted = travelPolicyInfo != null && BooleanUtils.falseIfNull(travelPolicyInfo.isDisabledPolicy());

                                    // The label text is picked by isInPolicy: in-policy or
                                    // out-of-policy string.
                                    final String inPolicyLabel = context.getString(isInPolicy ? OnboardingPagerAdapter.Strings.IN_POLICY_LABEL : OnboardingPagerAdapter.Strings.OUT_OF_POLICY_LABEL);
                                    final TravelPolicy travelPolicy = new TravelPolicy(isInPolicy, inPolicyLabel, policySummary, isReasonRequired);
                                    final CompanyRestriction companyRestriction = new CompanyRestriction(isCompanyRestricted, policySummary);
                                    final ApprovalDetails approvalDetails = new ApprovalDetails(status, policySummary, price, travelPolicy, companyRestriction);
                                    eventDetails.setApprovalInfo(approvalDetails);
                                }
                            }
                            // Sets the same, now updated, list back on the trip.
                            tripDetails.getTrip().setEventDetails(eventDetailsList);
                        }
                        return tripDetails;
                    });
        }
        return Single.just(tripDetails);
    }

    /**
     * Keeps upcoming stored trips that have at least one event that is not saved, not canceled and
     * inside the check-in time frame from TripCheckInRules.
     */
    public Single<List<TripDetails>> findTripsWithEventsWithinTimeFrame() {
        return tripDetailsDbDelegate.getAllUpcomingTripsSingle()
                .flatMapObservable(Observable::fromIterable)
                .filter(upcomingTrip -> {
                    for (EventDetails eventDetails : upcomingTrip.getEventDetails()) {
                        if (eventDetails.isNotSavedEvent() && !eventDetails.isCanceled() && TripCheckInRules.isUserWithinEventTimeFrameOfEvent(eventDetails)) {
                            return true;
                        }
                    }
                    return false;
                })
                .toList();
    }

    public Single<List<TripDetails>> getAllUpcomingTripsDetails() {
        return tripDetailsDbDelegate.getAllUpcomingTripsSingle();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Emits "" when no matching leg exists; single fails with an error if more than one event
     * matched the id.
     */
    public Single<String> getFlightLegCheckInUrl(String tripId, long eventId, int legIndex) {
        return getFlightLegDetails(tripId, eventId, legIndex)
                .map(TransitLeg::getCheckinUrl)
                .single("");
    }

    /**
     * A raw arrival address is turned into a city name; without one the place's own name is used.
     */
    public String getFlightLegDestinationName(TransitLeg leg) {
        Place arrivalPlace = leg.getLastSegment().getArrivalPlace();
        return (arrivalPlace.getRawAddress() != null) ?
                TripEventDetailsUtils.getFlightCityName(arrivalPlace.getRawAddress()) :
                arrivalPlace.getName();
    }

    /**
     * Uses cached details or a refresh, keeps the event with the given id only if it is a
     * TransitDetails, and picks the leg by index; an index outside the legs list fails the stream
     * with IndexOutOfBoundsException.
     */
    public Observable<TransitLeg> getFlightLegDetails(String tripId, long eventId, int legIndex) {
        return getTripDetails(tripId)
                .flatMap(tripDetailsResponse -> Observable.fromIterable(tripDetailsResponse.getTrip().getEventDetails()))
                .filter(eventDetails -> eventDetails.getTripEventId() == eventId)
                .ofType(TransitDetails.class)
                .map(transitDetails -> transitDetails.getLegs().get(legIndex));
    }

    /**
     * A segment that is not a TransitTravelSegment is filtered out, so the result falls back to
     * "".
     */
    public Single<String> getFlightSegmentAirlineName(String tripId, long eventId, int legIndex, int segmentIndex) {
        return getFlightLegDetails(tripId, eventId, legIndex)
                .filter(transitLeg -> transitLeg.getSegments().get(segmentIndex) instanceof TransitTravelSegment)
                .map(transitLeg -> (TransitTravelSegment) transitLeg.getSegments().get(segmentIndex))
                .map(TransitTravelSegment::getMarketingCarrierName)
                .single("");
    }

    /**
     * The whole string must match origin-destination-date-airline-number, e.g. "ABC-DEF-" then
     * eight digits then "-XY-123". Legs and segments are scanned in order, and the first travel
     * segment whose five fields all equal the groups gives the indices; no match, or a string that
     * fails the pattern, returns null.
     */
    public LegSegmentIndices getLegSegNumbers(TransitDetails transitDetails, String deepLinkUrl) {
        Matcher matcher = DEEPLINK_FLIGHT_INFO_PATTERN.matcher(deepLinkUrl);

        if (matcher.matches()) {
            String originAirportCode = matcher.group(1);
            String destinationAirportCode = matcher.group(2);
            String stringDate = matcher.group(3);
            String airlineCode = matcher.group(4);
            String flightNum = matcher.group(5);

            for (int legIndex = 0; legIndex < transitDetails.getLegs().size(); legIndex++) {
                TransitLeg leg = transitDetails.getLegs().get(legIndex);
                for (int segmentIndex = 0; segmentIndex < leg.getSegments().size(); segmentIndex++) {
                    if (leg.getSegments().get(segmentIndex) instanceof TransitTravelSegment) {
                        TransitTravelSegment segment = (TransitTravelSegment) leg.getSegments().get(segmentIndex);
                        // A new formatter per segment; the date is formatted with dashes and then
                        // stripped to eight digits to match the deep link's date group.
                        String departureDate = DateTimeFormatter.ofPattern(API_DATE_FORMAT)
                                .format(segment.getDepartureDate())
                                .replace("-", "");

                        if (originAirportCode.equals(segment.getDepartureAirportCode()) &&
                                destinationAirportCode.equals(segment.getArrivalAirportCode()) &&
                                stringDate.equals(departureDate) &&
                                airlineCode.equals(segment.getMarketingAirlineCode()) &&
                                flightNum.equals(segment.getMarketingCarrierNumber())) {
                            return new LegSegmentIndices(legIndex, segmentIndex);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the last trip in the response whose id differs from the given one; null when the
     * list is empty or every trip has that id.
     */
    public TripDetails getNewTripDetailsAfterEventMoved(TripEventMoveResponse tripEventMoveResponse, String encodedTripId) {
        // the new trip details will have a different id, extract it from the response
        TripDetails newTripDetails = null;
        for (TripDetails tripDetails : tripEventMoveResponse.getTrips()) {
            if (!tripDetails.getEncodedTripId().equals(encodedTripId)) {
                newTripDetails = tripDetails;
            }
        }

        return newTripDetails;
    }

    /**
     * The index is passed through unchanged to the built link.
     */
    public Single<TripNoteLink> getOpenGraphDataForNotes(final String url, final int index) {
        return getTripsDetailsRetrofitService()
                .getOpenGraphData(url)
                .map(response -> response.toTripNoteLink(index));
    }

    /**
     * Keeps ids of upcoming, non-wishlist summaries whose cached details are missing or stale. The
     * outdated check runs first, so the detail store is read even for wishlist summaries before
     * they are dropped.
     */
    public Single<List<String>> getOutdatedUpcomingTripsIds(List<TripSummary> tripSummaries) {
        return Observable.fromIterable(tripSummaries)
                .filter(this::isUpcomingTripOutdated)
                .filter(this::isNotWishlist)
                .map(TripSummary::getEncodedTripId)
                .toList();
    }

    public TripDetailsStore getTripDetailsDbDelegate() {
        return tripDetailsDbDelegate;
    }

    /**
     * Goes straight to the store; unlike getTripDetails, it never falls back to the network.
     */
    public Flowable<TripDetailsResponse> getTripDetailsFlowable(String tripId) {
        return tripDetailsDbDelegate.getTripDetailsFlowable(tripId);
    }

    /**
     * Completes empty when no event has the id, and fails when more than one does.
     */
    public Maybe<EventDetails> getTripEventDetails(String tripId, long eventId) {
        return getTripDetails(tripId)
                .flatMap(tripDetailsResponse -> Observable.fromIterable(tripDetailsResponse.getTrip().getEventDetails()))
                .filter(eventDetails -> eventDetails.getTripEventId() == eventId)
                .singleElement();
    }

    /**
     * Emits each TransitDetails event of the response in list order; no date filter is applied
     * here.
     */
    public Observable<TransitDetails> getTripUpcomingFlights(TripDetailsResponse tripDetailsResponse) {
        return Observable.fromIterable(tripDetailsResponse.getTrip().getEventDetails())
                .filter(eventDetails -> eventDetails instanceof TransitDetails)
                .ofType(TransitDetails.class);
    }

    /**
     * When a user is signed in, the server hides the trip; the cached details are removed, the
     * timestamp bumped and the summaries saved, and the server's success flag is emitted.
     * Otherwise the trip is only deleted locally and true is emitted.
     */
    public Single<Boolean> hideSharedTrip(final String encodedTripId) {
        final User user = loginController.getCurrentUser();
        if (user != null && user.isSignedIn()) {
            return getTripsDetailsRetrofitService().hideSharedTrip(encodedTripId)
                    .flatMap(response -> tripsNotLoggedInRxHandler.handleNotLoggedInError(response))
                    .flatMap(this::getOrFetchAllSummaries)
                    .doOnSuccess(tripDataResponse -> {
                        tripDetailsDbDelegate.deleteTrip(encodedTripId);
                        TripsPreferenceStore.setTripsLastUpdatedTimestamp(context, System.currentTimeMillis());
                    })
                    .doOnSuccess(tripDataResponse -> tripSummaryDbDelegate.saveTrips(tripDataResponse.getSecond()))
                    .map(Pair::getFirst)
                    .map(TripsResponse::isSuccess);
        }
        return deleteSharedTripFromDisc(encodedTripId);
    }

    /**
     * Deferred so the store is queried at subscription.
     */
    public Single<Boolean> isTripCached(String tripId) {
        return Single.fromCallable(() -> tripDetailsDbDelegate.isTripCached(tripId));
    }

    /**
     * True when every share has a non-empty encoded uid; an empty share list gives true.
     */
    public boolean isTripSharesHaveEncodedUids(TripDetails tripDetails) {
        for (TripShare tripShare : tripDetails.getTripShares()) {
            if (TextUtils.isEmpty(tripShare.getEncodedUid())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Notes are downloaded before saving. The stores change only when the response reports
     * success: the source trip is removed, the merged trip saved with notifications rescheduled,
     * and the response's own summaries saved. An unsuccessful response is still emitted.
     */
    public Single<TripSummariesAndDetailsResponse> mergeTrip(String sourceTripId, String targetTripId) {
        return getTripsDetailsRetrofitService().mergeTrip(sourceTripId, targetTripId)
                .flatMap(response -> tripsNotLoggedInRxHandler.handleNotLoggedInError(response))
                .flatMap(notesRepository::downloadTripNotes)
                .doOnSuccess(response -> {
                    if (response.isSuccess()) {
                        tripDetailsDbDelegate.deleteTrip(sourceTripId);
                        tripDetailsDbDelegate.saveTrip(response.getTripDetailsResponse());
                        onNewTripDetailsSaved(response.getTripDetailsResponse());
                        tripSummaryDbDelegate.saveTrips(response.getAllTripsSummaries());
                        TripsPreferenceStore.setTripsLastUpdatedTimestamp(context, System.currentTimeMillis());
                    }
                });
    }

    public void trackEventCreated(final String label) {
        // Every tracking call uses the "trips" category; only the action and label vary.
        trackingManager.trackGAEvent("trips", "event-created", label);
    }

    public void trackEventUpdated(final String label) {
        trackingManager.trackGAEvent("trips", "event-updated", label);
    }

    public void trackTripCreated(final String label) {
        trackingManager.trackGAEvent("trips", "trip-created", label);
    }

    /**
     * Acts only on a non-null, successful response: the trip is removed from the
     * silent-notification update list, then tracked as created when nothing was cached or as
     * updated otherwise. The new response is returned unchanged, even when null, so this can sit
     * inside a map step.
     */
    public TripDetailsResponse trackTripDetailSilentNotification(TripDetailsResponse tripDetailsDb, TripDetailsResponse newTripDetails) {
        if (newTripDetails != null && newTripDetails.isSuccess()) {
            TripsPreferenceStore.removeTripsUpdatedFromSilentNotification(context.getApplicationContext(), newTripDetails.getTrip().getEncodedTripId());

            if (tripDetailsDb == null) {
                trackTripDetailCreatedSilentNotification(newTripDetails);
            } else {
                trackTripDetailUpdatedSilentNotification(newTripDetails, tripDetailsDb);
            }
        }

        return newTripDetails;
    }
}
