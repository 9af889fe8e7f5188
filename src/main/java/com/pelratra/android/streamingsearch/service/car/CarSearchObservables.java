/*
 * Starts a car search and then polls it until the server reports it finished, as RxJava streams.
 * doSearch is the entry point: createCarSearchObservable sends the start request, and
 * createPollObservable emits that first response before handing it to createCarPollObservable for
 * the polling loop. Each request reads the price mode, the inline ad types, the filter history
 * setting and, for the start, the currency from ServiceLocator at call time, so a settings change
 * affects the next request. The whole stream is subscribed on the io scheduler, while the poll
 * timers run on the computation scheduler.
 */
package com.pelratra.android.streamingsearch.service.car;

import android.text.TextUtils;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.core.util.DateParser;
import com.pelratra.android.preferences.currency.CurrencyRepository;
import com.pelratra.android.search.cars.streamingsearch.CarPriceOption;
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest;
import com.pelratra.android.streamingsearch.model.FilterHistorySetting;
import com.pelratra.android.streamingsearch.model.InlineAdType;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.streamingsearch.model.car.CarPollResponse;
import com.pelratra.android.streamingsearch.service.StreamingSearchUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;

import di.ServiceLocator;
import schedulers.SchedulersProvider;
import settings.ApplicationSettings;

public final class CarSearchObservables {
    private CarSearchObservables() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    /**
     * Builds the start request from the search request. For each end of the rental, a non-empty
     * address is sent as the location; otherwise the airport code is. Dates go through
     * DateParser.toString and only the hour of each time is sent, so 10:45 is sent as 10.
     */
    private static Single<CarPollResponse> createCarSearchObservable(CarSearchApi carSearchApi, StreamingCarSearchRequest streamingCarSearchRequest) {
        String pickup;
        String dropoff;
        if (!TextUtils.isEmpty(streamingCarSearchRequest.getPickupLocation().getAddress())) {
            pickup = streamingCarSearchRequest.getPickupLocation().getAddress();
        } else {
            pickup = streamingCarSearchRequest.getPickupLocation().getAirportCode();
        }
        if (!TextUtils.isEmpty(streamingCarSearchRequest.getDropoffLocation().getAddress())) {
            dropoff = streamingCarSearchRequest.getDropoffLocation().getAddress();
        } else {
            dropoff = streamingCarSearchRequest.getDropoffLocation().getAirportCode();
        }
        FilterHistorySetting filterHistorySetting = ServiceLocator.get(StreamingSearchUtils.class).getFilterHistorySetting();
        CurrencyRepository currencyRepository = ServiceLocator.get(CurrencyRepository.class);
        return carSearchApi.startCarSearch(streamingCarSearchRequest.getPickupLocation().getCityId(), pickup, DateParser.toString(streamingCarSearchRequest.getPickupDate()), streamingCarSearchRequest.getPickupTime().getHour(), streamingCarSearchRequest.getDropoffLocation().getCityId(), dropoff, DateParser.toString(streamingCarSearchRequest.getDropoffDate()), streamingCarSearchRequest.getDropoffTime().getHour(), streamingCarSearchRequest.getDriverAge(), currencyRepository.getSelectedCurrencyCode(), getPriceOption().getFilterPriceMode().getApiKey(), streamingCarSearchRequest.getEncodedInitialFilterState(), streamingCarSearchRequest.getCrossSellId(), streamingCarSearchRequest.getLatitude(), streamingCarSearchRequest.getLongitude(), streamingCarSearchRequest.getPageType().getApiKey(), streamingCarSearchRequest.getDisplayBadges(), filterHistorySetting, getInlineAdTypes());
    }

    /**
     * RxJava 3 forbids null from map, so a null poll body becomes an empty response rather than a
     * NullPointerException in the stream.
     */
    private static CarPollResponse ensureNonNull(CarPollResponse carPollResponse) {
        return carPollResponse == null ? CarPollResponse.createEmpty() : carPollResponse;
    }

    // Polls repeatedly, waiting the server-provided delay between polls, until the search terminates.
    static Observable<CarPollResponse> createCarPollObservable(final CarSearchApi carSearchApi, final StreamingCarSearchRequest streamingCarSearchRequest, final CarPollResponse carPollResponse, final Scheduler scheduler, final boolean forcePoll, final String pollingToken) {
        // The subject holds the delay before the next poll and is seeded with the delay from the
        // response being polled.
        final StreamingSearchUtils streamingSearchUtils = ServiceLocator.get(StreamingSearchUtils.class);
        final BehaviorSubject<Long> pollDelaySubject = BehaviorSubject.createDefault(streamingSearchUtils.getPollDelayOrDefault(carPollResponse));
        final FilterHistorySetting filterHistorySetting = streamingSearchUtils.getFilterHistorySetting();
        // A null response, or one already terminated, gives an empty stream unless forcePoll asks
        // for polling anyway.
        if (carPollResponse != null && (!StreamingPollResponse.isSearchTerminated(carPollResponse) || forcePoll)) {
            // Each delay in the subject starts a one-shot timer, and each tick sends one poll. The
            // doOnNext step then feeds that response's delay back into the subject, which
            // schedules the next poll. For example, a seed of 500 ms polls after 500 ms, and a
            // reply asking for 1000 ms polls again 1000 ms later. takeUntil emits the terminated
            // response and then completes, which ends the loop. A null request sends null for its
            // filter state, coordinates, badges and cross-sell id.
            return pollDelaySubject.flatMap(delay -> Observable.timer(delay, TimeUnit.MILLISECONDS, scheduler))
                    .flatMapSingle(delay -> carSearchApi.pollCarSearch(carPollResponse.getSearchId(), pollingToken, CarSearchObservables.getPriceOption().getFilterPriceMode().getApiKey(), streamingCarSearchRequest == null ? null : streamingCarSearchRequest.getEncodedInitialFilterState(), streamingCarSearchRequest == null ? null : streamingCarSearchRequest.getLatitude(), streamingCarSearchRequest == null ? null : streamingCarSearchRequest.getLongitude(), streamingCarSearchRequest == null ? null : streamingCarSearchRequest.getDisplayBadges(), filterHistorySetting, CarSearchObservables.getInlineAdTypes(), streamingCarSearchRequest != null ? streamingCarSearchRequest.getCrossSellId() : null).map(response -> CarSearchObservables.ensureNonNull(response)))
                    .doOnNext(response -> pollDelaySubject.onNext(streamingSearchUtils.getPollDelayOrDefault(response)))
                    .repeat()
                    .takeUntil(StreamingPollResponse::isSearchTerminated);
        }
        return Observable.empty();
    }

    /**
     * Emits the given response first and then its polls, without forcing, so a response that is
     * already terminated yields just itself.
     */
    static Observable<CarPollResponse> createPollObservable(CarSearchApi carSearchApi, StreamingCarSearchRequest streamingCarSearchRequest, CarPollResponse carPollResponse, String pollingToken) {
        Scheduler computation = ServiceLocator.get(SchedulersProvider.class).computation();
        return createCarPollObservable(carSearchApi, streamingCarSearchRequest, carPollResponse, computation, false, pollingToken).startWith(Observable.just(carPollResponse));
    }

    /**
     * With the carousel feature on, both ad types are sent as one comma-separated value; otherwise
     * only the inline type is sent.
     */
    public static String getInlineAdTypes() {
        if (ServiceLocator.get(AppConfig.class).Feature_Car_Carousel_App()) {
            return InlineAdType.INLINE.getApiValue() + "," + InlineAdType.INLINE_CAROUSEL.getApiValue();
        }
        return InlineAdType.INLINE.getApiValue();
    }

    /**
     * Enum valueOf throws IllegalArgumentException when the stored setting matches no
     * CarPriceOption constant.
     */
    private static CarPriceOption getPriceOption() {
        return CarPriceOption.valueOf(ServiceLocator.get(ApplicationSettings.class).getSelectedCarsPriceOption());
    }

    /**
     * The start call's single response is turned into the start-then-poll stream, and subscribing
     * happens on the io scheduler.
     */
    static Observable<CarPollResponse> doSearch(CarSearchApi carSearchApi, StreamingCarSearchRequest streamingCarSearchRequest, String pollingToken) {
        SchedulersProvider schedulersProvider = ServiceLocator.get(SchedulersProvider.class);
        return createCarSearchObservable(carSearchApi, streamingCarSearchRequest)
                .flatMapObservable(carPollResponse -> CarSearchObservables.createPollObservable(carSearchApi, streamingCarSearchRequest, carPollResponse, pollingToken))
                .subscribeOn(schedulersProvider.io());
    }
}
