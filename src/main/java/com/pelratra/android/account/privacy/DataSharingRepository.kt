/*
 * Passes calls straight through to DataSharingApi. Each method returns the API's Rx stream
 * unchanged, so the caller subscribes and handles errors.
 */
package com.pelratra.android.account.privacy

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Reads and sets the server's data-sharing flag.
 */
class DataSharingRepository(private val dataSharingApi: DataSharingApi) {

    /**
     * Despite its name, this emits the whole DataSharingInfo, the sharing flag included.
     */
    fun getDataSharingPrivacyUrl(): Single<DataSharingInfo> = dataSharingApi.getDataSharing()

    fun allowDataSharing(allow: Boolean): Completable = dataSharingApi.setDataSharing(allow)
}
