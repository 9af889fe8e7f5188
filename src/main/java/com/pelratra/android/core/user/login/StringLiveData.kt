/*
 * LiveData holding a String; open so that subclasses can override how values are set.
 */
package com.pelratra.android.core.user.login

import androidx.lifecycle.LiveData

open class StringLiveData : LiveData<String>()
