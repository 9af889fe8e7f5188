package com.pelratra.android.smarty

import com.pelratra.android.smarty.model.SmartyCity
import com.pelratra.android.smarty.net.SmartyLocationApi
import io.reactivex.rxjava3.core.Single

/** The cities near the user, for the search forms' current location choice. */
class NearbyCitiesRepository(private val api: SmartyLocationApi) {

    fun listNearbyCities(latitude: Double, longitude: Double): Single<List<SmartyCity>> = api.listNearbyCities(latitude, longitude)
}
