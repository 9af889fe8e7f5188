package com.pelratra.android.pricealerts.newpricealerts.repository

import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.pricealerts.PriceUpdateStateSource
import com.pelratra.android.pricealerts.SavedEventWrapper
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.repo.PriceAlertsRepository
import com.pelratra.android.trips.details.TripDetailsRepository
import com.pelratra.android.trips.models.details.events.EventDetails
import com.pelratra.android.trips.network.TripsService
import com.pelratra.android.trips.network.job.PriceUpdateState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The price alerts list's data: the account's price alerts on the server and the saved items of its
 * upcoming trips (as stored), turned into the list's rows by the caller's mapping; an alert's edits
 * and deletion; and the saved items' price update.
 */
class PriceAlertListRepository(
    private val priceAlertsRepository: PriceAlertsRepository,
    private val tripDetailsRepository: TripDetailsRepository,
    private val tripsService: TripsService,
    private val priceUpdateStateSource: PriceUpdateStateSource,
) {
    private var pricePolling: Disposable? = null

    private fun savedEvents(): Single<List<SavedEventWrapper<EventDetails>>> =
        tripDetailsRepository.getAllUpcomingTripsDetails().map { trips ->
            trips.flatMap { trip ->
                val ended = trip.endTimestamp in 1 until System.currentTimeMillis()
                trip.eventDetails.orEmpty().filter { it.isSavedAndNotBooked }.map { SavedEventWrapper(it, trip.encodedTripId, ended) }
            }
        }

    fun loadPriceAlertsAndSavedEvents(mapping: (List<PriceAlert>, List<SavedEventWrapper<EventDetails>>) -> List<AdapterItem>): Single<List<AdapterItem>> =
        Single.zip(priceAlertsRepository.listPriceAlerts(), savedEvents()) { alerts, events -> mapping(alerts, events) }

    /** Deletes the alert, then answers the list as it is now. */
    fun deletePriceAlert(priceAlert: PriceAlert, mapping: (List<PriceAlert>, List<SavedEventWrapper<EventDetails>>) -> List<AdapterItem>): Single<List<AdapterItem>> =
        priceAlertsRepository.deletePriceAlert(priceAlert.id.orEmpty()).andThen(loadPriceAlertsAndSavedEvents(mapping))

    /** Turns the alert on or pauses it; answers it as the server now has it. */
    fun editPriceAlert(priceAlert: PriceAlert, isActive: Boolean): Single<PriceAlert> =
        priceAlertsRepository.editPriceAlert(priceAlert.id.orEmpty(), isActive)

    /** Turns an expired alert on again, then answers the list as it is now. */
    fun renewPriceAlert(priceAlert: PriceAlert, mapping: (List<PriceAlert>, List<SavedEventWrapper<EventDetails>>) -> List<AdapterItem>): Single<List<AdapterItem>> =
        editPriceAlert(priceAlert, true).flatMap { loadPriceAlertsAndSavedEvents(mapping) }

    /** Starts the price update of the trips that hold saved items, one after the other, unless one runs. */
    fun startPricePolling() {
        if (pricePolling?.isDisposed == false) return
        pricePolling = savedEvents()
            .flatMapCompletable { events ->
                Observable.fromIterable(events.map { it.encodedTripId }.distinct())
                    .concatMapCompletable { tripsService.priceUpdate(it).ignoreElements() }
            }
            .doOnSubscribe { priceUpdateStateSource.newStateData(PriceUpdateState(true)) }
            .doFinally { priceUpdateStateSource.newStateData(PriceUpdateState(false)) }
            .subscribeOn(Schedulers.io())
            .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }
}
