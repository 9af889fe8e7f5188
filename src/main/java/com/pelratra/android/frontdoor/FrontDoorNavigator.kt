package com.pelratra.android.frontdoor

import android.content.Context
import android.content.Intent

interface FrontDoorNavigator {
    /**
     * Callers that omit the request get a new Default state.
     */
    fun buildIntent(
        context: Context,
        request: FrontDoorState = FrontDoorState.Default(),
    ): Intent
}
