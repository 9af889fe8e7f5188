package com.pelratra.android.core.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * A holder of one typed value that observers follow.
 */
open class TypedViewModel<T> : MutableLiveData<T>()
