package com.pelratra.android.core.viewmodel

import androidx.lifecycle.MutableLiveData

/** Live data that always holds a state, starting with [initialState]. */
open class StateLiveData<T>(initialState: T) : MutableLiveData<T>(initialState)
