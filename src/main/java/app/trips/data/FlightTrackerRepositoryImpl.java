/*
 * Caches flight-tracking responses in a Room database behind the TrackedFlightsStore contract.
 * Many reads and writes are wrapped in lazy RxJava Observables built with fromSupplier, so the DAO
 * work happens on subscription, on whatever thread subscribes; deleteAll, cacheHasExpired,
 * getAllTrackedFlights and updateFlights instead run synchronously. Saving upserts by encoded key
 * inside a transaction and then reads the flight back through getFlight, whose outdated-flight
 * filter can delete it and emit nothing. The database handle is a static shared by all instances,
 * and the DAO is held behind a weak reference that is refreshed when cleared.
 */
package app.trips.data;

import dates.DateFormats;

import android.content.Context;

import com.pelratra.android.core.OptionalResult;
import com.pelratra.android.trips.database.TrackedFlightsStore;
import com.pelratra.android.trips.database.room.TripsRoomDatabase;
import com.pelratra.android.trips.database.room.daos.FlightTrackerDao;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;

import java.lang.ref.WeakReference;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.concurrent.Callable;

import datetime.DateTimeUtils;
import datetime.TimeZones;

public class FlightTrackerRepositoryImpl implements TrackedFlightsStore {

    /**
     * Static, so the first constructed instance's Context initializes it and every later instance
     * reuses that database.
     */
    private static TripsRoomDatabase roomDatabase;
    /**
     * Held weakly, so go through getFlightTrackerDao rather than this field, since that method
     * re-fetches the DAO when the referent has been cleared.
     */
    private WeakReference<FlightTrackerDao> flightTrackerDaoWeakReference;

    public FlightTrackerRepositoryImpl(Context context) {
        if (roomDatabase == null) {
            roomDatabase = TripsRoomDatabase.getInstance(context);
        }
    }

    /**
     * Upsert body for saveFlight, run through runInTransaction so the existence check and the
     * write see the same state; returns encodedString, which saveFlight uses as the key to read
     * the row back.
     */
    private Callable<String> createSaveFlightTransaction(FlightTrackerResponse flightTracker) {
        return () -> {
            // Refreshes encodedString before it is used as the lookup key below.
            flightTracker.generateEncodedString();

            FlightTrackerResponse savedFlightTracker = getFlightTrackerDao()
                    .getFlight(flightTracker.encodedString);
            if (savedFlightTracker != null) {
                getFlightTrackerDao().updateFlight(flightTracker);
            } else {
                getFlightTrackerDao().saveFlight(flightTracker);
            }
            return flightTracker.encodedString;
        };
    }

    /**
     * Deletes the flight tracking info from the cache if its scheduleArrivalGate is in the past
     * and 3 days or more behind current date
     */
    private ObservableTransformer<FlightTrackerResponse, FlightTrackerResponse> deleteOutdatedFlightTracker() {
        return flightTrackerObservable -> flightTrackerObservable.flatMap(flightTracker -> {
            LocalDate scheduledArrivalGate = flightTracker.getScheduledArrivalGateLocalDate();
            // Example: arrival on the 1st and today the 4th gives 3 days, so the flight is
            // deleted; today the 3rd gives 2 and the flight is emitted.
            if (ChronoUnit.DAYS.between(scheduledArrivalGate, LocalDate.now()) >= 3 &&
                    LocalDate.now().isAfter(scheduledArrivalGate)) {
                // Subscribing to deleteFlight performs the delete; its true result is then
                // swallowed so the stream completes without emitting the flight.
                return deleteFlight(flightTracker).flatMap(it -> Observable.empty());
            }
            return Observable.just(flightTracker);
        });
    }

    /**
     * Returns the cached DAO, or asks the database for a new one when none is held or the weak
     * referent was collected.
     */
    private FlightTrackerDao getFlightTrackerDao() {
        if (flightTrackerDaoWeakReference == null || flightTrackerDaoWeakReference.get() == null) {
            flightTrackerDaoWeakReference = new WeakReference<>(roomDatabase.flightTrackerDao());
        }
        return flightTrackerDaoWeakReference.get();
    }

    @Override
    public boolean cacheHasExpired(TransitTravelSegment segment) {
        // The departure date is computed in the departure place's time zone, not the device's, so
        // a late-night departure keeps its local calendar date.
        String localDateAsStr = DateTimeUtils
                .ofMillisInZone(segment.getDepartureTimestamp(),
                        TimeZones.getTimeZoneId(segment.getDeparturePlace().getTimeZoneIdForArithmetic()))
                .format(DateFormats.getServerDateFormat());
        // Key is the airline code, carrier number, departure airport and that date joined by
        // dashes, used for a direct DAO lookup.
        String flightId = segment.getMarketingAirlineCode() + "-" + segment.getMarketingCarrierNumber() + "-" + segment.getDepartureAirportCode() + "-" + localDateAsStr;
        FlightTrackerResponse savedResponse = getFlightTrackerDao().getFlight(flightId);
        // A missing cached row counts as expired, so an untracked flight is reported as needing a
        // refresh.
        return savedResponse == null || savedResponse.cacheHasExpired();
    }

    @Override
    public void deleteAll() {
        // Runs synchronously on the calling thread and bypasses the weak DAO cache.
        roomDatabase.flightTrackerDao().deleteAll();
    }

    @Override
    public Observable<Boolean> deleteFlight(FlightTrackerResponse flight) {
        // Lazy: nothing is deleted until the returned Observable is subscribed, which then emits
        // true once.
        return Observable.fromSupplier(() -> {
            flight.generateEncodedString();
            getFlightTrackerDao().deleteFlight(flight);
            return true;
        });
    }

    @Override
    public Observable<Boolean> deleteTripTrackedFlights(String tripId) {
        return Observable.fromSupplier(() -> {
            getFlightTrackerDao().deleteTripTrackedFlights(tripId);
            return true;
        });
    }

    @Override
    public Observable<Boolean> deleteTripsTrackedFlights() {
        return Observable.fromSupplier(() -> {
            getFlightTrackerDao().deleteTripsTrackedFlights();
            return true;
        });
    }

    @Override
    public List<FlightTrackerResponse> getAllTrackedFlights() {
        return getFlightTrackerDao().getAllTrackedFlights();
    }

    @Override
    public Observable<FlightTrackerResponse> getFlight(String flightId) {
        // The DAO may return null, which fromSupplier does not accept, so the result is wrapped
        // and empty results filtered out; the stream emits at most one flight.
        return Observable.fromSupplier(() -> {
                    FlightTrackerResponse response = getFlightTrackerDao().getFlight(flightId);
                    return new OptionalResult<>(response);
                }).filter(result -> !result.isEmpty()) // drop lookups that found no cached flight
                .map(OptionalResult::get)
                .compose(deleteOutdatedFlightTracker());
    }

    @Override
    public Observable<List<FlightTrackerResponse>> getManuallyTrackedFlights() {
        // The method reference evaluates getFlightTrackerDao() now, at call time, and captures
        // that DAO; only the query itself waits for subscription.
        return Observable.fromSupplier(getFlightTrackerDao()::getManuallyTrackedFlights);
    }

    @Override
    public Observable<Integer> getTrackedFlightsCount() {
        return getFlightTrackerDao().getTrackedFlightsCount().toObservable();
    }

    @Override
    public Observable<List<FlightTrackerResponse>> getTripTrackedFlights(String tripId) {
        return Observable.fromSupplier(() -> getFlightTrackerDao().getTripTrackedFlights(tripId));
    }

    @Override
    public Observable<List<FlightTrackerResponse>> getTripsTrackedFlights() {
        return Observable.fromSupplier(getFlightTrackerDao()::getTripsTrackedFlights);
    }

    @Override
    public Observable<FlightTrackerResponse> saveFlight(FlightTrackerResponse flightTracker) {
        // After the transaction, the flight is re-read by its key; if its scheduled arrival is 3
        // or more days past, getFlight deletes it again and this emits nothing.
        return Observable.fromSupplier(() -> roomDatabase.runInTransaction(createSaveFlightTransaction(flightTracker)))
                .flatMap(this::getFlight);
    }

    @Override
    public Observable<List<FlightTrackerResponse>> saveFlights(List<FlightTrackerResponse> flights) {
        // Flights that getFlight drops as outdated are absent from the emitted list, so it can be
        // shorter than the input; an empty input yields an empty list.
        return Observable.fromIterable(flights)
                .flatMap(flight -> saveFlight(flight))
                .toList()
                .toObservable();
    }

    @Override
    public void updateFlights(List<FlightTrackerResponse> flightTrackerResponses) {
        // Same upsert as createSaveFlightTransaction, but synchronous and with no surrounding
        // transaction, each flight written separately.
        for (FlightTrackerResponse flightTrackerResponse : flightTrackerResponses) {
            flightTrackerResponse.generateEncodedString();

            FlightTrackerResponse savedFlightTracker = getFlightTrackerDao()
                    .getFlight(flightTrackerResponse.encodedString);
            if (savedFlightTracker != null) {
                getFlightTrackerDao().updateFlight(flightTrackerResponse);
            } else {
                getFlightTrackerDao().saveFlight(flightTrackerResponse);
            }
        }
    }
}
