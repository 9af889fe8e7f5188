/*
 * Fetches a hotel's details and posts them into a LiveData as a HotelDetailsResult. A feature flag
 * picks the data source: the Iris rates endpoint, whose responses and errors are mapped into a
 * HotelDetailsResponse, or the older HotelDetailsApi call. The chosen Single runs on the io
 * scheduler. Providerless responses that are not a known not-found, expired or session error have
 * their search context attached to the logger. Every outcome, including a thrown error, reaches
 * the caller only through the posted HotelDetailsResult.
 */
package com.pelratra.android.streamingsearch.results.details.hotel;

import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.core.util.Logger;
import com.pelratra.android.preferences.currency.CurrencyRepository;
import com.pelratra.android.search.hotels.model.HotelPriceOption;
import com.pelratra.android.search.hotels.model.StaysSearchRequest;
import com.pelratra.android.streamingsearch.model.ErrorDetails;
import com.pelratra.android.streamingsearch.model.hotel.HotelDetailsResponse;

import di.ServiceLocator;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import iris.IrisRetrofitService;
import schedulers.SchedulersProvider;
import settings.ApplicationSettings;

public class HotelDetailsFetcher {

    /**
     * All collaborators are resolved from ServiceLocator when the fetcher is constructed, so they
     * must be registered before that.
     */
    private final SchedulersProvider schedulersProvider = ServiceLocator.get(SchedulersProvider.class);
    private final HotelDetailsMapper detailsMapper = ServiceLocator.get(HotelDetailsMapper.class);
    private final CurrencyRepository currencyRepository = ServiceLocator.get(CurrencyRepository.class);
    private final ApplicationSettings applicationSettings = ServiceLocator.get(ApplicationSettings.class);
    private final AppConfig appConfig = ServiceLocator.get(AppConfig.class);
    private final HotelDetailsApi hotelDetailsService = ServiceLocator.get(HotelDetailsApi.class);
    private final IrisRetrofitService irisRetrofitService = ServiceLocator.get(IrisRetrofitService.class);

    /**
     * The returned Disposable is the caller's to dispose if the result is no longer wanted.
     */
    public Disposable fetchHotelDetails(
            MutableLiveData<HotelDetailsResult> data,
            String searchId,
            String resultId,
            StaysSearchRequest request,
            HotelPriceOption priceOptionOrNull,
            boolean includeBlankRooms,
            boolean includeCarouselDescriptions,
            boolean includeTaxBreakdowns
    ) {
        HotelPriceOption priceOption;
        // A null price option falls back to the option named in settings. valueOf throws if the
        // stored name matches no enum constant.
        if (priceOptionOrNull == null) {
            priceOption = HotelPriceOption.valueOf(
                applicationSettings.getSelectedHotelsPriceOption());
        } else {
            priceOption = priceOptionOrNull;
        }
        // Read on every call, but passed on only by the older endpoint path.
        String selectedCurrencyCode = currencyRepository.getSelectedCurrencyCode();

        Single<HotelDetailsResponse> detailsCall;
        if (appConfig.Feature_SDP_Rates_V1()) {
            // With no request there is nothing to query, so an error response is built locally and
            // no network call is made.
            if (request == null) {
                detailsCall = Single.just(detailsMapper.mapErrorIrisRatesToHotelDetailsResponse(
                    new IllegalStateException("request is null"),
                    applicationSettings.isDebugMode()));
            } else {
                // Dates and party counts come from the request. The price mode uses the
                // Iris-specific key rather than the sort key used by the older path.
                detailsCall = irisRetrofitService.getRates(
                    resultId, 
                    searchId,
                    request.getDates().getCheckIn(),
                    request.getDates().getCheckOut(),
                    request.getPtc().getRoomCount(),
                    request.getPtc().getGuestCount(),
                    request.getPtc().getAdultCount(),
                    null,
                    priceOption.getIrisServerHotelPriceModeKey())
                .map(response -> detailsMapper.mapSuccessIrisRatesToHotelDetailsResponse(
                    response,
                    new HotelDetailsMapper.RequestParams(searchId, resultId, request, includeBlankRooms, includeCarouselDescriptions, includeTaxBreakdowns)))
                .onErrorResumeNext(throwable -> {
                    Logger.error(null, null, throwable);
                    return Single.just(detailsMapper.mapErrorIrisRatesToHotelDetailsResponse(throwable,
                        applicationSettings.isDebugMode()));
                });
            }
        } else {
            // On this path, network failures are not caught and end in the throwable branch below.
            detailsCall = hotelDetailsService.fetchHotelDetails(
                searchId, resultId, selectedCurrencyCode, priceOption.getSortPriceModeKey(),
                includeBlankRooms, includeCarouselDescriptions, includeTaxBreakdowns);
        }

        // postValue is used because the result arrives off the main thread.
        return detailsCall
                .subscribeOn(schedulersProvider.io())
                .subscribe(detailsResponse -> {
                    // Logs context whenever providers are null. The only exception is a failed
                    // response whose error details mark a result-not-found, search-expired or
                    // session error.
                    if (detailsResponse.getProviders() == null
                            && (detailsResponse.isSuccessful()
                            || (!detailsResponse.isSuccessful() && detailsResponse.getErrorDetails() == null)
                            || (!detailsResponse.isSuccessful()
                            && detailsResponse.getErrorDetails() != null
                            && !detailsResponse.getErrorDetails().isResultNotFoundError()
                            && !detailsResponse.getErrorDetails().isSearchExpiredError()
                            && !detailsResponse.getErrorDetails().isSessionError()))) {
                        Logger.attachToNextMessage("searchId", searchId);
                        Logger.attachToNextMessage("resultId", resultId);
                        Logger.attachToNextMessage("errorResponse", Boolean.toString(!detailsResponse.isSuccessful()));

                        if (!detailsResponse.isSuccessful()) {
                            ErrorDetails errorDetails = detailsResponse.getErrorDetails();
                            if (errorDetails != null) {
                                Logger.attachObjectToNextMessage("errorDetails", errorDetails);
                            }
                        }
                    }

                    // Failed responses are still posted as responses; callers must check
                    // isSuccessful to tell them apart.
                    data.postValue(new HotelDetailsResult(detailsResponse));
                }, throwable -> data.postValue(new HotelDetailsResult(throwable)));
    }

    /**
     * Holds either a response or a throwable, never both. The private constructors mean only the
     * fetcher creates these results.
     */
    public static class HotelDetailsResult {

        private final HotelDetailsResponse detailsResponse;
        private final Throwable failureThrowable;

        private HotelDetailsResult(HotelDetailsResponse detailsResponse) {
            this.detailsResponse = detailsResponse;
            this.failureThrowable = null;
        }

        private HotelDetailsResult(Throwable throwable) {
            this.detailsResponse = null;
            this.failureThrowable = throwable;
        }

        public HotelDetailsResponse getDetailsResponse() {
            return detailsResponse;
        }

        public Throwable getFailureThrowable() {
            return failureThrowable;
        }

        /**
         * False for a thrown failure and also for a response that reports failure.
         */
        public boolean isSuccessful() {
            return detailsResponse != null && detailsResponse.isSuccessful();
        }
    }
}
