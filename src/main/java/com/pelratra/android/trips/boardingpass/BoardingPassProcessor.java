/*
 * Turns a trip-details response into boarding-pass downloads, local saves and at most one
 * notification per call. processBoardingPass walks the trip's transit events down to travel
 * segments, fetches each listed boarding pass from the service, and keeps those the repository
 * lacks, that are newer, or that differ from the stored copy. Each kept pass is saved with
 * flight-tracker keys on its matching segments and becomes a summary. The summaries that
 * shouldNotify are gathered into one list for showNotification, which picks a single-pass,
 * same-segment or multi-segment message. The repository's new/updated checks read the stored copy,
 * so they must run before saveBoardingPass overwrites it.
 */
package com.pelratra.android.trips.boardingpass;

import app.trips.api.BoardingPassService;
import tripsanalytics.TripsAnalytics;
import app.trips.data.RoomTripRepository;
import boardingpass.BoardingPass;
import boardingpass.BoardingPassSegment;
import summaries.BoardingPassSummary;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.pelratra.android.AppResources;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.core.OptionalResult;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.PendingIntentFlags;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.push.NotificationChannels;
import com.pelratra.android.push.NotificationHelper;
import com.pelratra.android.trips.TripDetailsIntentBuilder;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TransitLeg;
import com.pelratra.android.trips.models.details.events.TransitSegment;
import com.pelratra.android.trips.models.details.events.TransitSegmentBoardingPass;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Helper methods for processing boarding passes and showing the notifications if required */
public class BoardingPassProcessor {

    /**
     * Used by the notification path, which is reached from processBoardingPass without a context
     * argument.
     */
    private final Context context;
    private final RoomTripRepository tripDetailsDbDelegate;
    private final BoardingPassService service;
    private final TripDetailsIntentBuilder tripDetailsIntentBuilder;
    private final AppConfig appConfig;

    /**
     * Collects the segment's boarding-pass ids in list order, keeping duplicates; a segment with
     * no passes yields an empty, mutable list rather than null.
     */
    public static List<String> getBoardingPasses(TransitSegment segment) {
        List<String> boardingPassIds = new ArrayList<>();
        if (!CollectionUtils.isEmpty(segment.getBoardingPasses())) {
            for (TransitSegmentBoardingPass boardingPass : segment.getBoardingPasses()) {
                boardingPassIds.add(boardingPass.getBoardingPassId());
            }
        }
        return boardingPassIds;
    }

    /**
     * Indexes directly into legs and segments, so an out-of-range legIndex or segmentIndex throws
     * IndexOutOfBoundsException.
     */
    public static List<String> getBoardingPasses(int legIndex, int segmentIndex, TransitDetails eventDetails) {
        return getBoardingPasses(eventDetails.getLegs().get(legIndex).getSegments().get(segmentIndex));
    }

    public BoardingPassProcessor(Context context, BoardingPassService service, RoomTripRepository tripDetailsDbDelegate,
                                 TripDetailsIntentBuilder tripDetailsIntentBuilder, AppConfig appConfig) {
        this.context = context;
        this.service = service;
        this.tripDetailsDbDelegate = tripDetailsDbDelegate;
        this.tripDetailsIntentBuilder = tripDetailsIntentBuilder;
        this.appConfig = appConfig;
    }

    /**
     * An empty summary list posts nothing, which also keeps showNotification from reading element
     * 0 of an empty list.
     */
    private void broadcastBoardingPassesSaved(List<BoardingPassSummary> list, String encodedTripId, String tripName) {
        if (!CollectionUtils.isEmpty(list)) {
            showNotification(getContext(), list, encodedTripId, tripName);
        }
    }

    /**
     * ORs every flag, so a single updated pass marks the whole group as updated; an empty list
     * gives false.
     */
    private boolean containsUpdatedBoardingPasses(List<BoardingPassSummary> boardingPasses) {
        boolean updated = false;
        for (BoardingPassSummary boardingPassSummary : boardingPasses) {
            updated |= boardingPassSummary.isUpdated;
        }
        return updated;
    }

    private void createMultipleBoardingPassesMultipleSegmentsNotification(Context context, String tripId, int numberOfBoardingPasses, String tripName, boolean isUpdatedBoardingPass) {
        // Opens the trip details screen for the trip, because passes spread over several segments
        // have no single pass screen to show.
        final Intent intent = tripDetailsIntentBuilder.newIntent(context, tripId, null, false, null, null, null, null, false, null, null, false, false, false);
        // The intent is started from a notification rather than an activity, so it needs a new
        // task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntentFlags.IMMUTABLE.getFlag(0));

        // The updated flag only switches between the "updated" and "new" strings; both messages
        // are formatted with the pass count and the trip name.
        if (isUpdatedBoardingPass) {
            createNotification(context, tripId,
                    context.getString(AppResources.StringResources.TRIPS_BOARDING_PASSES_UPDATED_NOTIFICATION_TITLE),
                    context.getString(AppResources.StringResources.TRIPS_BOARDING_PASSES_UPDATED_NOTIFICATION_MESSAGE_MULTIPLE_BOARDINGPASSES_MULTIPLE_FLIGHTS,
                            numberOfBoardingPasses, tripName), pendingIntent);
        } else {
            createNotification(context, tripId,
                    context.getString(AppResources.StringResources.TRIPS_BOARDING_PASSES_NOTIFICATION_TITLE),
                    context.getString(AppResources.StringResources.TRIPS_BOARDING_PASSES_NOTIFICATION_MESSAGE_MULTIPLE_BOARDINGPASSES_MULTIPLE_FLIGHTS,
                            numberOfBoardingPasses, tripName), pendingIntent);
        }
    }

    private void createMultipleBoardingPassesSingleSegmentNotification(Context context, String tripId, List<String> boardingPassIds,
                                                                       String departureAirport, String arrivalAirport, String arrivalCity, boolean isUpdatedBoardingPass) {
        // All ids go into one intent, but the airports come from the caller, which passes those of
        // the first summary, so the screen is labelled with that one route.
        final Intent intent = BoardingPassActivity.getBoardingPassActivityIntentForNotification(context, boardingPassIds, departureAirport, arrivalAirport);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT makes an existing pending intent with request code 0 take this
        // intent's extras, so the ids shown are the current ones.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntentFlags.IMMUTABLE.getFlag(PendingIntent.FLAG_UPDATE_CURRENT));

        if (isUpdatedBoardingPass) {
            createNotification(context, tripId,
                    context.getString(AppResources.StringResources.TRIPS_BOARDING_PASSES_UPDATED_NOTIFICATION_TITLE),
                    context.getString(AppResources.StringResources.TRIPS_BOARDING_PASSES_UPDATED_NOTIFICATION_MESSAGE_MULTIPLE_BOARDINGPASSES_SINGLE_FLIGHT, arrivalCity), pendingIntent);
        } else {
            createNotification(context, tripId,
                    context.getString(AppResources.StringResources.TRIPS_BOARDING_PASSES_NOTIFICATION_TITLE),
                    context.getString(AppResources.StringResources.TRIPS_BOARDING_PASSES_NOTIFICATION_MESSAGE_MULTIPLE_BOARDINGPASSES_SINGLE_FLIGHT, arrivalCity), pendingIntent);
        }
    }

    @SuppressLint("MissingPermission")
    private void createNotification(Context context, String encodedTripId, String title, String message, PendingIntent pendingIntent) {
        // When the Trips feature is off or the no-personal-data flag is on, nothing is posted,
        // although the passes have already been saved by then.
        if (appConfig.Feature_Trips() && !appConfig.Feature_Server_NoPersonalData()) {
            // The tag comes from the hash of the trip id and the id from the hash of the tag, so
            // the same trip always gets the same id; a later notification for that trip replaces
            // the earlier one rather than stacking. For example, a trip id hashing to 42 gives the
            // tag "BoardingPass 42", whose hashCode is the id.
            final String notificationTag = String.format(Locale.getDefault(), "BoardingPass %1$d", encodedTripId.hashCode());
            final int notificationId = notificationTag.hashCode();
            // Auto-cancel removes the notification once the user taps it.
            final NotificationCompat.Builder notificationBuilder = NotificationHelper.getDefaultBuilder(context,
                    NotificationChannels.CHANNEL_TRIPS, title, message,
                    AppResources.LayoutDrawableIds.ic_trip_boardingpass_qrcode_small).setContentIntent(pendingIntent).setAutoCancel(true);
            NotificationManagerCompat.from(context).notify(notificationId, notificationBuilder.build());
        }
    }

    private void createSingleBoardingPassNotification(Context context, String tripId, List<String> boardingPassIds, String departureAirport, String arrivalAirport,
                                                      String arrivalCityName, boolean isUpdatedBoardingPass) {
        // Reuses the pass screen with a one-element id list, so a single pass and a group on one
        // segment open the same activity.
        final Intent intent = BoardingPassActivity.getBoardingPassActivityIntentForNotification(context, boardingPassIds, departureAirport, arrivalAirport);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntentFlags.IMMUTABLE.getFlag(PendingIntent.FLAG_UPDATE_CURRENT));

        // Singular strings are used here, formatted with the arrival city only.
        if (isUpdatedBoardingPass) {
            createNotification(context, tripId,
                    context.getString(AppResources.StringResources.TRIPS_BOARDING_PASS_UPDATED_NOTIFICATION_TITLE),
                    context.getString(AppResources.StringResources.TRIPS_BOARDING_PASS_UPDATED_NOTIFICATION_MESSAGE_SINGLE_BOARDINGPASS, arrivalCityName), pendingIntent);
        } else {
            createNotification(context, tripId,
                    context.getString(AppResources.StringResources.TRIPS_BOARDING_PASS_NOTIFICATION_TITLE),
                    context.getString(AppResources.StringResources.TRIPS_BOARDING_PASS_NOTIFICATION_MESSAGE_SINGLE_BOARDINGPASS, arrivalCityName), pendingIntent);
        }
    }

    /**
     * Each id is fetched with flatMapSingle, so fetches can overlap and summaries can arrive out
     * of id order; a failed fetch ends the stream with that error. A pass is kept if it is new or
     * if it differs from the stored copy.
     */
    private Observable<BoardingPassSummary> downloadAndSaveBoardingPasses(TransitTravelSegment travelSegment) {
        List<String> boardingPasses = getBoardingPasses(travelSegment);
        if (!CollectionUtils.isEmpty(boardingPasses)) {
            return Observable.fromIterable(boardingPasses)
                    .flatMapSingle(this::getBoardingPass)
                    .filter(boardingPass -> isNewBoardingPass(boardingPass) || isBoardingPassUpdated(boardingPass))
                    .map(boardingPass -> {
                        // The summary, including its updated flag, is built before saving, so the
                        // flag is judged against the previously stored copy; after the save, the
                        // repository would hold the fetched pass instead.
                        final BoardingPassSummary summary = new BoardingPassSummary(boardingPass.getEncodedId(), travelSegment.getDepartureAirportCode(), travelSegment.getArrivalAirportCode(),
                                boardingPass.getArrivalCityName(), travelSegment.getDepartureTimestamp(), isBoardingPassUpdated(boardingPass));
                        saveBoardingPass(boardingPass, travelSegment);
                        return summary;
                    });
        }
        // A segment without boarding passes contributes no summaries and makes no service calls.
        return Observable.empty();
    }

    /**
     * Keeps the summaries' order, so the first id belongs to the first summary.
     */
    private List<String> extractBoardingPassesIds(List<BoardingPassSummary> newBoardingPassIds) {
        final List<String> boardingPassIds = new ArrayList<>();
        for (BoardingPassSummary boardingPassSummary : newBoardingPassIds) {
            boardingPassIds.add(boardingPassSummary.encodedId);
        }
        return boardingPassIds;
    }

    /**
     * Returns the first non-empty city name in list order. If there is none, it falls back to the
     * last summary's arrival airport code: cities [null, ""] with a last arrival code of "ABC"
     * give "ABC". An empty list throws, because get(-1) is out of range.
     */
    private String extractValidArrivalCityName(List<BoardingPassSummary> newBoardingPassIds) {
        for (BoardingPassSummary boardingPassSummary : newBoardingPassIds) {
            if (!StringUtils.isEmpty(boardingPassSummary.arrivalCityName)) {
                return boardingPassSummary.arrivalCityName;
            }
        }
        // if city names are null or empty just use the airport code
        return newBoardingPassIds.get(newBoardingPassIds.size() - 1).arrivalAirportCode;
    }

    private Context getContext() {
        return context;
    }

    /**
     * Non-transit events and segments that are not TransitTravelSegment are dropped; the legs are
     * flattened and then their segments, keeping leg and segment order.
     */
    private ObservableSource<TransitTravelSegment> getTransitTravelSegments(Observable<EventDetails> eventDetailsObservable) {
        return eventDetailsObservable.ofType(TransitDetails.class).flatMapIterable(TransitDetails::getLegs).flatMapIterable(TransitLeg::getSegments).ofType(TransitTravelSegment.class);
    }

    /**
     * True only when a stored copy exists with the same encoded id and BoardingPass.equals reports
     * a difference; a pass with no stored copy is never counted as updated.
     */
    private boolean isBoardingPassUpdated(BoardingPass boardingPass) {
        final OptionalResult<BoardingPass> optionalBoardingPass = tripDetailsDbDelegate.getBoardingPass(boardingPass.getEncodedId());
        return !optionalBoardingPass.isEmpty() && optionalBoardingPass.get().getEncodedId().equals(boardingPass.getEncodedId()) &&
               !optionalBoardingPass.get().equals(boardingPass);
    }

    /**
     * A pass can be both new and updated; the download filter accepts either.
     */
    private boolean isNewBoardingPass(BoardingPass boardingPass) {
        final OptionalResult<BoardingPass> optionalBoardingPass = tripDetailsDbDelegate.getBoardingPass(boardingPass.getEncodedId());
        // No stored copy means new.
        if (optionalBoardingPass.isEmpty()) {
            return true;
        } else {
            // Only treat it as new if it was created after the locally stored one, to avoid downgrading.
            return boardingPass.getCreationDateTime() > optionalBoardingPass.get().getCreationDateTime();
        }
    }

    /**
     * Compares each later summary with the first one only; a one-element list is trivially the
     * same segment, and an empty list throws at get(0).
     */
    private boolean isSameSegment(List<BoardingPassSummary> newBoardingPassIds) {
        final BoardingPassSummary firstBoardingPassInTheList = newBoardingPassIds.get(0);
        for (int i = 1; i < newBoardingPassIds.size(); i++) {
            if (!firstBoardingPassInTheList.isSameSegment(newBoardingPassIds.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Must receive a non-empty list; broadcastBoardingPassesSaved guarantees this.
     */
    private void showNotification(Context context, List<BoardingPassSummary> newBoardingPassIds, String tripId, String tripName) {
        final BoardingPassSummary firstBoardingPassInTheList = newBoardingPassIds.get(0);
        // With exactly one pass, its own updated flag and its own city name, which may be null or
        // empty here, go straight into the message.
        if (newBoardingPassIds.size() == 1)
            createSingleBoardingPassNotification(context, tripId, Collections.singletonList(firstBoardingPassInTheList.encodedId),
                    firstBoardingPassInTheList.departureAirportCode, firstBoardingPassInTheList.arrivalAirportCode,
                    firstBoardingPassInTheList.arrivalCityName, firstBoardingPassInTheList.isUpdated);

        else if (isSameSegment(newBoardingPassIds)) {
            createMultipleBoardingPassesSingleSegmentNotification(context, tripId, extractBoardingPassesIds(newBoardingPassIds),
                    firstBoardingPassInTheList.departureAirportCode, firstBoardingPassInTheList.arrivalAirportCode,
                    extractValidArrivalCityName(newBoardingPassIds), containsUpdatedBoardingPasses(newBoardingPassIds));
        } else {
            // Passes over different segments fall back to a trip-level message with the count and
            // trip name.
            createMultipleBoardingPassesMultipleSegmentsNotification(context, tripId, newBoardingPassIds.size(),
                    tripName, containsUpdatedBoardingPasses(newBoardingPassIds));
        }
    }

    /**
     * Always goes to the service; the repository cache is not consulted here.
     */
    public Single<BoardingPass> getBoardingPass(String boardingPassId) {
        return service.getBoardingPass(boardingPassId);
    }

    /**
     * Returns the cached boarding pass only if its segment matches the given segment
     *
     * @param encodedTripId        the trip id
     * @param departureAirportCode the departure airport
     * @param arrivalAirportCode   the arrival airport
     * @return single with valid boarding pass from the cache or an empty result
     */
    public Single<OptionalResult<BoardingPass>> getBoardingPassFromCacheWithSegment(String encodedTripId, String departureAirportCode, String arrivalAirportCode) {
        // fromCallable defers the repository query until subscription, so it runs on whatever
        // scheduler the subscriber uses.
        return Single.fromCallable(() -> tripDetailsDbDelegate.getBoardingPassForSegment(encodedTripId, departureAirportCode, arrivalAirportCode));
    }

    public ObservableSource<TripDetailsResponse> processBoardingPass(TripDetailsResponse tripDetailsResponse) {

        final List<EventDetails> eventDetailsList = tripDetailsResponse.getTrip().getEventDetails();
        // With no events, the response is emitted as is, without any fetches or notification.
        if (CollectionUtils.isEmpty(eventDetailsList)) {
            return Observable.just(tripDetailsResponse);
        }

        // toList waits for every segment's downloads and saves, so the notification is built once
        // from the full list. The response is then re-emitted unchanged; any fetch error instead
        // reaches the subscriber as an error.
        return Observable.fromIterable(eventDetailsList)
                .compose(this::getTransitTravelSegments)
                .flatMap(this::downloadAndSaveBoardingPasses)
                .filter(BoardingPassSummary::shouldNotify)
                .toList()
                .doOnSuccess(boardingPassSummaries -> broadcastBoardingPassesSaved(boardingPassSummaries, tripDetailsResponse.getTrip().getEncodedTripId(), tripDetailsResponse.getTrip().getTripName()))
                .flatMapObservable(boardingPassSummaries -> Observable.just(tripDetailsResponse))
                .first(tripDetailsResponse)
                .toObservable();
    }

    /**
     * The analytics event is chosen before the repository write. A pass that differs from the
     * stored copy but is not newer by creation time is tracked as updated.
     */
    public void saveBoardingPass(BoardingPass boardingPass, TransitTravelSegment travelSegment) {
        if (isNewBoardingPass(boardingPass)) {
            TripsAnalytics.trackBoardingPassCreated();
        } else {
            TripsAnalytics.trackBoardingPassUpdated();
        }

        final List<BoardingPassSegment> segments = boardingPass.getSegments();
        // The list holds the same segment objects, mutated in place, in their original order;
        // segments that do not match the travel segment are kept unchanged.
        List<BoardingPassSegment> newSegments = new ArrayList<>();

        for (BoardingPassSegment segment : segments) {
            if (segment.matchesTravelSegment(travelSegment)) {
                // Hyphens are stripped from the flight date before building the tracker key, so
                // "YYYY-MM-DD" becomes "YYYYMMDD".
                final String flightTrackerKey = travelSegment.getFlightTrackerKey(segment.getDateOfFlight().replace("-", ""));
                segment.setFlightStatusId(flightTrackerKey);
            }
            newSegments.add(segment);
        }

        boardingPass.setSegments(newSegments);
        // Overwrites the stored copy, so later isNewBoardingPass and isBoardingPassUpdated calls
        // for this id compare against this pass.
        tripDetailsDbDelegate.saveBoardingPass(boardingPass);
    }
}
