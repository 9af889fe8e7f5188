package com.pelratra.android.preferences.pushauthorization

/**
 * Marks a screen on which the push authorization prompt must not be offered.
 */
interface PushAuthorizationActivity
