/*
 * Retrofit definition of the paged hotel reviews request, returning one page as a Single.
 */
package com.pelratra.android.streamingsearch.results.details.hotel;

import com.pelratra.android.streamingsearch.results.details.hotel.reviews.revamp.StayResultDetailsReviewResponse;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HotelReviewsApi {

    /**
     * All five arguments are sent as query parameters; the page number and page size choose the
     * slice returned.
     */
    @GET("/i/api/reviews/v1")
    Single<StayResultDetailsReviewResponse> fetchIrisReviews(
            @Query("hid") String hotelId,
            @Query("sortType") String sortType,
            @Query("pageNum") int pageNumber,
            @Query("pageSize") int pageSize,
            @Query("allLanguages") Boolean allLanguages);
}
