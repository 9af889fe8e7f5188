/*
 * Adapts a Kotlin function to a LiveData Observer that invokes it with each value. Equality and
 * hashing come from the wrapped function, so two wrappers of one function instance compare as the
 * same observer.
 */
package com.pelratra.android.streamingsearch.filterchangedetection

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards each value to the wrapped function and compares by that function.
internal class FunctionObserver<T>(private val function: Function1<T, Unit>) :
    Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            // Any Observer that is also a FunctionAdapter matches when its delegate is equal, not
            // only another FunctionObserver.
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
