/*
 * Drives assisted flight check-in: it fetches and caches check-in templates, builds notification
 * parameters and text, parses check-in errors from HTTP 400 responses, and submits the user's
 * corrections. updateMissingCheckInInfo is the main write path: it loads the event's details,
 * creates or patches the traveler profile, then edits the booking reference and flight segment
 * through the trip-event repository, and turns the first non-empty server error into an
 * IllegalStateException. Its private helpers block on each Rx call with blockingGet, so they run
 * synchronously on whichever thread subscribes to the returned Completable.
 */
package app.trips.checkin;

import tripedit.TripEventEditRequest;

import checkinapi.CheckInApiService;

import android.content.Context;
import android.text.TextUtils;

import com.pelratra.android.AppResources.StringResources;
import com.pelratra.android.account.traveler.TravelerController;
import com.pelratra.android.core.net.client.ResponseBodyUtils;
import com.pelratra.android.core.util.Logger;
import com.pelratra.android.trips.details.TripDetailsRepository;
import com.pelratra.android.trips.events.editing.TripEventEditRepository;
import com.pelratra.android.trips.models.AccountTraveler;
import com.pelratra.android.trips.models.checkin.AssistedCheckInErrors;
import com.pelratra.android.trips.models.checkin.CheckInNotificationParams;
import com.pelratra.android.trips.models.checkin.CheckInTemplates;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TransitLeg;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.util.EventRequestParams;
import com.pelratra.android.trips.util.TripsPreferenceCache;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

import retrofit2.HttpException;

import di.ServiceLocator;

import tracking.CheckInTracker;

public class AssistedCheckInManager {

    private final CheckInApiService checkInApiService;
    private final TripDetailsRepository tripDetailsController;
    private final TripEventEditRepository tripEventController;
    private final TravelerController travelerController;

    /**
     * Package-private; callers outside the package get instances from newInstance.
     */
    AssistedCheckInManager(CheckInApiService checkInApiService, TripDetailsRepository tripDetailsController, TripEventEditRepository tripEventController, TravelerController travelerController) {
        this.checkInApiService = checkInApiService;
        this.tripDetailsController = tripDetailsController;
        this.tripEventController = tripEventController;
        this.travelerController = travelerController;
    }

    /**
     * Mutates the passed EventDetails in place before building the edit request. It assumes the
     * details are TransitDetails and the chosen segment is a TransitTravelSegment; otherwise the
     * casts throw ClassCastException, and bad indexes throw IndexOutOfBoundsException. Empty
     * inputs leave existing values untouched. Returns null on success, otherwise the response's
     * error message.
     */
    private String updateFlightAndConfirmationNumber(EventDetails eventDetails, int legIndex, int segmentIndex, String flightNumber, String confirmationNumber) {
        if (!TextUtils.isEmpty(confirmationNumber)) {
            eventDetails.setConfirmationNumber(confirmationNumber);
        }
        TransitDetails transitDetails = (TransitDetails) eventDetails;
        TransitLeg transitLeg = transitDetails.getLegs().get(legIndex);
        TransitTravelSegment segment = (TransitTravelSegment) transitLeg.getSegments().get(segmentIndex);
        if (!TextUtils.isEmpty(flightNumber)) {
            segment.setMarketingCarrierNumber(flightNumber);
        }
        // The edit map is built from the already mutated details, so the new flight and
        // confirmation numbers are included.
        EventRequestParams eventRequestParams = tripEventController.createEditEventRequestMap(transitDetails, legIndex, segmentIndex);
        eventRequestParams.put("tripEventId", eventDetails.getTripEventId());
        TripEventEditRequest request = new TripEventEditRequest("flightSegment", eventRequestParams);
        // Waits for the edit; an error from the Single is rethrown here and fails the surrounding
        // Completable.
        TripDetailsResponse response = tripEventController.editEventAndCache(request).blockingGet();
        return response.isSuccess() ? null : response.getErrorMessage();
    }

    /**
     * Edits only the booking reference; returns null on success or the response's error message.
     */
    private String updateReferenceNumber(long tripEventId, String referenceNumber) {
        EventRequestParams requestParams = new EventRequestParams();
        requestParams.put("tripEventId", tripEventId);
        requestParams.put("referenceNumber", referenceNumber);
        TripEventEditRequest referenceNumRequest = new TripEventEditRequest("bookingDetail", requestParams);
        TripDetailsResponse response = tripEventController.editEventAndCache(referenceNumRequest).blockingGet();
        return response.isSuccess() ? null : response.getErrorMessage();
    }

    /**
     * Starts from the profile the check-in service already holds and overwrites only the fields
     * the errors flag, so fields that passed are kept. legIndex may be null, in which case the
     * profile is fetched without a leg.
     */
    private void updateTravelerProfile(long tripEventId, Integer legIndex, String firstName, String middleName, String lastName, String emailAddress, AssistedCheckInErrors errors) {
        AccountTraveler checkInProfile = checkInApiService.getCheckInProfile(tripEventId, legIndex).blockingGet();
        AccountTraveler.Builder travelerBuilder = checkInProfile.builder();
        if (errors.hasFirstNameMissingError()) {
            travelerBuilder.setFirstName(firstName);
        }
        if (errors.hasMiddleNameMissingError()) {
            travelerBuilder.setMiddleName(middleName);
        }
        if (errors.hasLastNameMissingError()) {
            travelerBuilder.setLastName(lastName);
        }
        if (errors.hasEmailAddressError() || errors.hasTravelerNoFoundError()) {
            travelerBuilder.setEmailAddress(emailAddress);
        }
        AccountTraveler updatedTraveler = travelerBuilder.build();
        travelerController.updateTravelerProfile(updatedTraveler).blockingGet();
        // Reached only after the profile update completes, since a failing blockingGet throws
        // first.
        CheckInTracker.onUserProfileSubmitted();
    }

    /**
     * Blocks until creation finishes and discards the returned value.
     */
    private void createTravelerProfile(String firstName, String middleName, String lastName, String emailAddress) {
        travelerController.createTravelerProfile(firstName, middleName, lastName, emailAddress).blockingGet();
    }

    /**
     * The Context goes only to the trip details repository, which later backs getContext.
     */
    public static AssistedCheckInManager newInstance(Context context) {
        CheckInApiService checkInApiService = ServiceLocator.get(CheckInApiService.class);
        return new AssistedCheckInManager(
                checkInApiService,
                TripDetailsRepository.newInstance(context),
                ServiceLocator.get(TripEventEditRepository.class),
                TravelerController.newInstance()
        );
    }

    /**
     * Returns null for any throwable other than an HTTP 400, and also when reading or parsing the
     * body fails; that failure is logged to Crashlytics, not thrown, so callers must handle null.
     */
    public AssistedCheckInErrors extractCheckInError(Throwable throwable) {
        // Only 400 responses carry check-in errors in their body
        if (throwable instanceof HttpException && ((HttpException) throwable).code() == 400) {
            try {
                String json = ResponseBodyUtils.extractRawBody(((HttpException) throwable).response().errorBody());
                return AssistedCheckInErrors.fromString(json);
            } catch (Exception e) {
                Logger.crashlytics(e);
            }
        }
        return null;
    }

    /**
     * On success stores the templates under the trip and event ids; on failure deletes any stored
     * copy so getCheckInTemplates fetches again instead of serving old data. Callers learn only
     * success or failure.
     */
    public Completable fetchAndSaveCheckInTemplates(String tripId, long tripEventId, int legNum) {
        return checkInApiService.fetchCheckInTemplates(tripEventId, legNum)
                .doOnSuccess(templates -> TripsPreferenceCache.saveCheckInSnippet(tripId, tripEventId, templates))
                .doOnError(throwable -> TripsPreferenceCache.deleteSavedCheckInSnippet(tripId, tripEventId))
                .ignoreElement();
    }

    /**
     * legNum indexes the legs list directly and must be in range. The check-in availability flag
     * is true whenever the leg has a non-empty check-in URL, and the airline code comes from the
     * leg's first segment.
     */
    public CheckInNotificationParams generateCheckInParams(String tripId, TransitDetails transitDetails, int legNum) {
        TransitLeg transitLeg = transitDetails.getLegs().get(legNum);
        return new CheckInNotificationParams.Builder()
                .tripId(tripId)
                .eventId(transitDetails.getTripEventId())
                .legNum(legNum)
                .destinationName(tripDetailsController.getFlightLegDestinationName(transitLeg))
                .airlineCode(transitLeg.getFirstSegment().getMarketingAirlineCode())
                .isCheckInAvailableViaKayak(!TextUtils.isEmpty(transitLeg.getCheckinUrl()))
                .build();
    }

    /**
     * Uses the variant that also names the brand when the params mark check-in as available
     * through the app; both variants include the destination name.
     */
    public String generateNotificationMessage(CheckInNotificationParams params) {
        Context ctx = tripDetailsController.getContext();
        return params.isCheckInAvailableViaKayak()
                ? ctx.getString(StringResources.CHECK_IN_NOTIFICATION_MESSAGE_VIA, params.getDestinationName(), ctx.getString(StringResources.BRAND_NAME))
                : ctx.getString(StringResources.CHECK_IN_NOTIFICATION_MESSAGE, params.getDestinationName());
    }

    /**
     * Emits only the template strings. A fetched result is not written to the cache here, unlike
     * fetchAndSaveCheckInTemplates.
     */
    public Single<List<String>> getCheckInTemplates(String tripId, long tripEventId, int legNum) {

        // Serve the cached snippet when present, otherwise fetch it
        return Single.defer(() -> {
            // Read at subscription time because of defer, so a snippet saved after this method was
            // called is still used.
            CheckInTemplates checkInSnippet = TripsPreferenceCache.readCheckInSnippet(tripId, tripEventId);
            return checkInSnippet != null
                    ? Single.just(checkInSnippet)
                    : checkInApiService.fetchCheckInTemplates(tripEventId, legNum);
        }).map(CheckInTemplates::getTemplates);
    }

    public Context getContext() {
        return tripDetailsController.getContext();
    }

    /**
     * Formats the screen title from one segment's departure and arrival codes, e.g. "SFO" and
     * "JFK" as args 0 and 1. single("") emits an empty string when the lookup yields no leg.
     */
    public Single<String> getSegmentAirportsFormattedString(String tripId, int legIndex, int legDetailIndex, int segmentIndex) {
        return tripDetailsController.getFlightLegDetails(tripId, legIndex, legDetailIndex).map(transitLeg -> {
            Object[] args = new Object[2];
            args[0] = ((TransitTravelSegment) transitLeg.getSegments().get(segmentIndex)).getDepartureAirportCode();
            args[1] = ((TransitTravelSegment) transitLeg.getSegments().get(segmentIndex)).getArrivalAirportCode();
            return getContext().getString(StringResources.ASSISTED_CHECK_IN_SCREEN_TITLE, args);
        }).single("");
    }

    public TripDetailsRepository getTripDetailsController() {
        return tripDetailsController;
    }

    /**
     * Nothing runs until subscription. Traveler data is fixed first, then the reference number,
     * then the flight segment. When both edits fail, the reference message wins, because the
     * flight message only fills an empty one: reference null and flight "Invalid flight" gives an
     * exception with "Invalid flight".
     */
    public Completable updateMissingCheckInInfo(String tripId, long tripEventId, int legIndex, int segIndex, String firstName, String middleName, String lastName, String emailAddress, String referenceNumber, String flightNumber, String confirmationNumber, AssistedCheckInErrors errors) {
        return Completable.fromAction(() -> {
            EventDetails eventDetails = tripDetailsController.getTripEventDetails(tripId, tripEventId).blockingGet();
            // A missing traveler leads to a new profile; the name and email flags are then not
            // patched separately.
            if (errors.hasTravelerNoFoundError()) {
                createTravelerProfile(firstName, middleName, lastName, emailAddress);
            } else {
                if (errors.hasFirstNameMissingError() || errors.hasMiddleNameMissingError() || errors.hasLastNameMissingError() || errors.hasEmailAddressError()) {
                    // legIndex is passed only for events flagged isWhisky; others fetch the
                    // profile with a null leg.
                    updateTravelerProfile(tripEventId, eventDetails.isWhisky() ? legIndex : null, firstName, middleName, lastName, emailAddress, errors);
                }
            }
            // Starts empty so that, when no edit runs, the final check does not throw; a null from
            // a successful edit is treated the same by TextUtils.isEmpty.
            String errorMessage = "";
            if (errors.hasReferenceNumberError()) {
                errorMessage = updateReferenceNumber(tripEventId, referenceNumber);
            }
            if (errors.hasFlightNumberError() || errors.hasConfirmationNumberError()) {
                String flightErrorMessage = updateFlightAndConfirmationNumber(eventDetails, legIndex, segIndex, flightNumber, confirmationNumber);
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = flightErrorMessage;
                }
            }
            if (!TextUtils.isEmpty(errorMessage)) {
                throw new IllegalStateException(errorMessage);
            }
        });
    }

}
