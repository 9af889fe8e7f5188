package com.pelratra.android.login.sso

import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Builds the intent of the screen where the user picks one of several SSO login types.
 */
interface OpenSSOIntentFactory {
    fun create(context: Context, command: OpenSSOCommand, extras: Bundle?): Intent
}
