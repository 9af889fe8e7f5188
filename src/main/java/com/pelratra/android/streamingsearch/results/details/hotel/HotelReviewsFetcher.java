/*
 * Loads one page of hotel reviews on the io scheduler and posts the page into a LiveData.
 */
package com.pelratra.android.streamingsearch.results.details.hotel;

import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.streamingsearch.results.details.hotel.reviews.revamp.StayResultDetailsReviewResponse;

import di.ServiceLocator;
import io.reactivex.rxjava3.disposables.Disposable;
import schedulers.SchedulersProvider;

class HotelReviewsFetcher {

    final SchedulersProvider schedulersProvider = ServiceLocator.get(SchedulersProvider.class);

    /**
     * contextId is sent as the hotel id, and showOriginalsOnly is passed through unchanged as the
     * allLanguages query value. On failure the error is logged and null is posted, so observers
     * must treat null as a failed load.
     */
    Disposable fetchIrisReviews(MutableLiveData<StayResultDetailsReviewResponse> reviewsLiveData,
                            String contextId,
                            String sortByName,
                            int pageNr,
                            int pageSizeCount,
                            Boolean showOriginalsOnly) {

        return ServiceLocator.get(HotelReviewsApi.class)
                .fetchIrisReviews(contextId, sortByName, pageNr, pageSizeCount, showOriginalsOnly)
                .subscribeOn(schedulersProvider.io())
                .subscribe(
                        reviewsLiveData::postValue,
                        RxUtils.rx3LogExceptions(error -> reviewsLiveData.postValue(null))
                );
    }
}
