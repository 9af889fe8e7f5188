package com.pelratra.android.frontdoor

import android.content.Context
import android.content.Intent

interface FrontDoorNavigator {
    /**
     * Callers that omit the request get a new DefaultState.
     */
    fun buildIntent(
        context: Context,
        request: FrontDoorState = FrontDoorState.DefaultState(),
    ): Intent
}
