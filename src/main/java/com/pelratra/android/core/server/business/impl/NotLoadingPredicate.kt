/*
 * Inverts a loading flag, so a filter lets only not-loading values through.
 */
package com.pelratra.android.core.server.business.impl

import io.reactivex.rxjava3.functions.Predicate

internal object NotLoadingPredicate : Predicate<Boolean> {
    override fun test(isLoading: Boolean): Boolean {
        return !isLoading
    }
}
