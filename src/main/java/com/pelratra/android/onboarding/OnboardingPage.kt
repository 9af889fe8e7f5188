/*
 * Each onboarding page holds a drawable resource and maps to one of six animation asset paths,
 * using the caller's flag to choose the dark or light variant.
 */
package com.pelratra.android.onboarding

import com.pelratra.android.R

enum class OnboardingPage(val imageResource: Int) {
    PROPOSITION(R.drawable.ic_proposition),
    AHA_MOMENT(R.drawable.ic_aha_moment),
    MOTIVE(R.drawable.ic_motive);

    /**
     * The when covers every page with no else branch, so adding a page won't compile until its
     * animations are mapped here.
     */
    fun getAnimation(isDarkMode: Boolean): String {
        return when (this) {
            PROPOSITION -> if (isDarkMode) PROPOSITION_DARK else PROPOSITION_LIGHT
            AHA_MOMENT -> if (isDarkMode) AHA_MOMENT_DARK else AHA_MOMENT_LIGHT
            MOTIVE -> if (isDarkMode) MOTIVE_DARK else MOTIVE_LIGHT
        }
    }

    private companion object {
        const val PROPOSITION_LIGHT = "animations/onboarding-compare.json"
        const val AHA_MOMENT_LIGHT = "animations/onboarding-price.json"
        const val MOTIVE_LIGHT = "animations/onboarding-trip.json"
        const val PROPOSITION_DARK = "animations/onboarding-compare-darkmode.json"
        const val AHA_MOMENT_DARK = "animations/onboarding-price-darkmode.json"
        const val MOTIVE_DARK = "animations/onboarding-trip-darkmode.json"
    }
}
