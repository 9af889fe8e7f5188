/*
 * Retrofit declaration for the expansion call: a GET whose urlHash query carries the short link's
 * hash and returns a FullUrlResponse.
 */
package com.pelratra.android.linking;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.Call;

public interface TinyUrlService {

    @GET("/a/api/urlshortener/getFullUrl")
    Call<FullUrlResponse> getFullUrl(@Query("urlHash") String urlHash);

}
