/*
 * Stores trip summaries and general display messages through a Room DAO for the TripSummaryStore
 * contract. The trip list reads return Singles built with fromCallable and subscribed on the
 * provider's io scheduler, so those queries run off the caller's thread; writes, deletes and
 * getDisplayMessages run synchronously on the caller's thread. Replacing content is done by
 * deleting and then inserting, so saveTrips and saveTripsDisplayMessages clear existing rows
 * first.
 */
package app.trips.data;

import android.content.Context;

import com.pelratra.android.trips.database.TripSummaryStore;
import com.pelratra.android.trips.database.room.TripsRoomDatabase;
import com.pelratra.android.trips.database.room.daos.TripSummaryDao;
import com.pelratra.android.trips.models.summaries.TripSummary;
import com.pelratra.android.trips.models.summaries.TripsGeneralDisplayMessage;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import schedulers.SchedulersProvider;

public class TripsRepositoryImpl implements TripSummaryStore {

    private final TripSummaryDao dao;
    private final SchedulersProvider schedulersProvider;

    public TripsRepositoryImpl(Context context, SchedulersProvider schedulersProvider) {
        this.dao = TripsRoomDatabase.getInstance(context).tripSummaryRoomDao();
        this.schedulersProvider = schedulersProvider;
    }

    @Override
    public void deleteAll() {
        dao.deleteAllTrips();
        // Clears display messages too, so any caller of deleteAll, including saveTrips, loses
        // them.
        dao.deleteAllGeneralDisplayMessages();
    }

    @Override
    public void deleteTrip(String tripId) {
        dao.deleteTrip(tripId);
    }

    @Override
    public Single<List<TripSummary>> getAllTrips() {
        return Single.fromCallable(dao::getAllTrips).subscribeOn(schedulersProvider.io());
    }

    @Override
    public List<TripsGeneralDisplayMessage> getDisplayMessages() {
        return dao.getDisplayMessages();
    }

    @Override
    public Single<List<TripSummary>> getPastTrips() {
        return Single.fromCallable(dao::getPastTrips).subscribeOn(schedulersProvider.io());
    }

    @Override
    public Observable<Integer> getTripsCount() {
        // No subscribeOn is applied here, unlike the list reads.
        return dao.getTripsCount().toObservable();
    }

    @Override
    public Single<List<TripSummary>> getUpcomingTrips() {
        return Single.fromCallable(dao::getUpcomingTrips).subscribeOn(schedulersProvider.io());
    }

    @Override
    public Single<List<TripSummary>> getWishlistTrips() {
        return Single.fromCallable(dao::getWishlistTrips).subscribeOn(schedulersProvider.io());
    }

    @Override
    public void refreshAllTrips(List<TripSummary> tripSummaries, List<TripsGeneralDisplayMessage> tripsGeneralDisplayMessages) {
        // Hands both lists to one DAO call, leaving any replace or transaction behaviour to the
        // DAO.
        dao.updateAllTrips(tripSummaries, tripsGeneralDisplayMessages);
    }

    @Override
    public void saveTrip(TripSummary tripSummary) {
        dao.saveTrip(tripSummary);
    }

    @Override
    public void saveTrips(List<TripSummary> tripSummaries) {
        // Wipes all trips and display messages first, so afterwards only the given summaries
        // remain and messages must be saved again.
        deleteAll();
        dao.saveTrips(tripSummaries);
    }

    @Override
    public void saveTripsDisplayMessages(List<TripsGeneralDisplayMessage> tripsGeneralDisplayMessages) {
        dao.deleteAllGeneralDisplayMessages();
        // A null list leaves the messages table empty after the delete above.
        if (tripsGeneralDisplayMessages != null) {
            dao.saveGeneralDisplayMessages(tripsGeneralDisplayMessages);
        }
    }
}
