package com.pelratra.android.core.user.login

class DistinctStringLiveData : StringLiveData() {
    /**
     * Made public as is; only setValue filters repeated values.
     */
    public override fun postValue(value: String?) {
        super.postValue(value)
    }

    // Only dispatches values that differ from the current one
    public override fun setValue(value: String?) {
        if (value != super.getValue()) {
            super.setValue(value)
        }
    }
}
