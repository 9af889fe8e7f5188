package com.pelratra.android.account.privacy

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The server's data-sharing (CCPA) flag of the session's user, and the page that explains it.
 */
interface DataSharingApi {

    @GET("/a/api/privacy/dataSharing")
    fun getDataSharing(): Single<DataSharingInfo>

    @FormUrlEncoded
    @POST("/a/api/privacy/dataSharing")
    fun setDataSharing(@Field("allowDataSharing") allowDataSharing: Boolean): Completable
}

/** Whether the server may share the user's data, and the path of the privacy page. */
data class DataSharingInfo(val allowDataSharing: Boolean, val privacyUrl: String?)
