/*
 * Adapts a plain lambda into a LiveData Observer. Through FunctionAdapter, equality and hashing
 * use the wrapped function, so two wrappers around the same lambda instance compare equal.
 */
package com.pelratra.android.onboarding.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Equal only to observers that also expose a function delegate and wrap that same function.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }

        return false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
