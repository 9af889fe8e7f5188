/*
 * A LiveData of SimpleServerChangeEvent values that any holder can set.
 */
package com.pelratra.android.core.server.model.business

import androidx.lifecycle.MutableLiveData

class SimpleServerChangeLiveData : MutableLiveData<SimpleServerChangeEvent>()
