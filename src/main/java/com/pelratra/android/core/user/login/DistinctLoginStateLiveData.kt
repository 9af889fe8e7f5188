package com.pelratra.android.core.user.login

class DistinctLoginStateLiveData : LoginStateLiveData() {
    public override fun postValue(value: LoginState?) {
        super.postValue(value)
    }

    // Only dispatches values that differ from the current one
    public override fun setValue(value: LoginState?) {
        // Compares with equals, so LoginState equality decides what counts as a change.
        if (value != super.getValue()) {
            super.setValue(value)
        }
    }
}
