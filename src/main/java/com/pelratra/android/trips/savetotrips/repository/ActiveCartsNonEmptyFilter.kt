/*
 * Passes an active carts response on only when its cart list is not empty.
 */
package com.pelratra.android.trips.savetotrips.repository

import io.reactivex.rxjava3.functions.Predicate

class ActiveCartsNonEmptyFilter : Predicate<ActiveCartsResponse> {
    override fun test(t: ActiveCartsResponse): Boolean {
        return t.activeCarts.isNotEmpty()
    }
}
