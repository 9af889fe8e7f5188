package com.pelratra.android.notification.center.broadcast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The number of unread notification-center messages, for the front door's badge. It starts at 0;
 * [update] sets it when the count is known.
 */
class NotificationsBroadcastCounter {

    private val counter = MutableLiveData(0)

    val notificationsCounter: LiveData<Int>
        get() = counter

    fun update(count: Int) {
        counter.postValue(count)
    }
}
