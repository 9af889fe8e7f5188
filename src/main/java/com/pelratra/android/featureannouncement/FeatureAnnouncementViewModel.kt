package com.pelratra.android.featureannouncement

import androidx.lifecycle.ViewModel

/**
 * The announcement of a new feature on the main screen.
 */
class FeatureAnnouncementViewModel : ViewModel() {

    /** Whether there is an announcement to show; the app holds none, so never. */
    fun isEnabled(): Boolean = false
}
