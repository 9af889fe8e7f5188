package com.pelratra.android.core.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A one-shot command from a view model to its view: each value set is delivered once, to one
 * observer, and is not redelivered when the view is recreated.
 */
class CommandLiveData<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    /** Sends the command without a value, for `CommandLiveData<Unit>`. */
    @MainThread
    fun call() {
        @Suppress("UNCHECKED_CAST")
        value = Unit as T
    }
}
