/*
 * Turns an active carts response into an Observable that emits each cart in list order, so each
 * cart's details can be loaded separately.
 */
package com.pelratra.android.trips.savetotrips.repository

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class ActiveCartsFlattener : Function<ActiveCartsResponse, ObservableSource<out ActiveCart>> {
    override fun apply(t: ActiveCartsResponse): ObservableSource<out ActiveCart> {
        return Observable.fromIterable(t.activeCarts)
    }
}
