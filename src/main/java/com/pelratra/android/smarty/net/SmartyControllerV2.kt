/*
 * startRequest resolves a SmartyApi for this kind and the ServerMonitor from the ServiceLocator on
 * each call, then lets the SmartySearchType choose and run the lookup.
 */
package com.pelratra.android.smarty.net

import com.pelratra.android.smarty.SmartySearchType
import com.pelratra.android.smarty.model.SmartyResultBase
import di.ServiceLocator
import io.reactivex.rxjava3.core.Single
import org.koin.core.parameter.parametersOf
import server.ServerMonitor

/** Runs the place searches of one [smartyKind] on the app's server. */
class SmartyControllerV2(val smartyKind: SmartySearchType) {

    fun startRequest(query: String, altQuery: String?, isBusiness: Boolean): Single<List<SmartyResultBase>> =
        smartyKind.request(ServiceLocator.getWithParameters(SmartyApi::class.java, null) { parametersOf(smartyKind) }, ServiceLocator.get(ServerMonitor::class.java), query, altQuery, isBusiness)
}
