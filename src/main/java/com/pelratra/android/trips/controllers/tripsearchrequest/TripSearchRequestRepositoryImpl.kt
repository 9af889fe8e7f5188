/*
 * Answers each form request with its vertical's None context, built inside Single.fromCallable, so
 * nothing runs until subscription, and subscribeOn moves that work to the provider's computation
 * scheduler.
 */
package com.pelratra.android.trips.controllers.tripsearchrequest

import android.content.Context
import com.pelratra.android.common.AppConfig
import com.pelratra.android.frontdoor.searchforms.car.CarSearchFormContext
import com.pelratra.android.frontdoor.searchforms.flight.FlightSearchFormContext
import com.pelratra.android.frontdoor.searchforms.hotel.StaysSearchFormContext
import com.pelratra.android.trips.models.details.TripDetails
import io.reactivex.rxjava3.core.Single
import com.pelratra.android.trips.details.TripDetailsRepository
import schedulers.SchedulersProvider
import settings.ApplicationSettings

class TripSearchRequestRepositoryImpl(
    private val context: Context,
    private val tripDetailsRepository: TripDetailsRepository,
    private val applicationSettings: ApplicationSettings,
    private val appConfig: AppConfig,
    private val schedulersProvider: SchedulersProvider,
) : TripSearchRequestRepository {

    // The search forms open on their own screen; their contexts carry no trip values yet.
    override fun createCarsSearchFormContext(tripDetails: TripDetails): Single<CarSearchFormContext> =
        Single.fromCallable<CarSearchFormContext> { CarSearchFormContext.None }.subscribeOn(schedulersProvider.computation())

    /**
     * The explicit type argument types the Single by the form context itself, since the chained
     * subscribeOn keeps the declared return type from guiding inference of fromCallable.
     */
    override fun createFlightsSearchFormContext(tripDetails: TripDetails): Single<FlightSearchFormContext> =
        Single.fromCallable<FlightSearchFormContext> { FlightSearchFormContext.None }.subscribeOn(schedulersProvider.computation())

    /**
     * Every subscription runs the callable again on the computation scheduler, so two subscribers
     * each receive the stays None value from their own run.
     */
    override fun createStaysSearchFormContext(tripDetails: TripDetails): Single<StaysSearchFormContext> =
        Single.fromCallable<StaysSearchFormContext> { StaysSearchFormContext.None }.subscribeOn(schedulersProvider.computation())
}
