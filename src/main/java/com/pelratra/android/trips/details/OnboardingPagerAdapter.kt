package com.pelratra.android.trips.details

import com.pelratra.android.R

/**
 * Resource ids of the trip details screens.
 */
object OnboardingPagerAdapter {
    object Strings {
        @JvmField
        val IN_POLICY_LABEL: Int = R.string.IN_POLICY_LABEL

        @JvmField
        val OUT_OF_POLICY_LABEL: Int = R.string.OUT_OF_POLICY_LABEL
    }
}
