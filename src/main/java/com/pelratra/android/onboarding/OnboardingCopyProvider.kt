/*
 * Supplies the title, subtitle and button texts for each OnboardingPage, choosing between two sets
 * of string resources with the Onboarding V3 flag read from AppConfig. Titles go through a private
 * helper that styles delimited substrings, while subtitles are plain strings and some of them take
 * the brand name. On AHA_MOMENT, the button label and whether the negative button shows also
 * depend on the push maybe-later flag, and the positive label also depends on the caller's
 * permission state. No state is kept, and the flags are read again on each call.
 */
package com.pelratra.android.onboarding

import android.content.Context
import androidx.annotation.StringRes
import com.pelratra.android.R
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.toolkit.text.makeAllDelimitedSubstringBoldWithColor
import com.pelratra.android.core.util.I18NUtils

class OnboardingCopyProvider(
    val context: Context,
    val appConfig: AppConfig,
    val i18NUtils: I18NUtils
) {

    /**
     * MOTIVE has one title whether or not V3 is on; the other two pages switch resources by the
     * flag.
     */
    fun getTitle(content: OnboardingPage): CharSequence {
        return when (content) {
            OnboardingPage.PROPOSITION -> {
                if (appConfig.Feature_Onboarding_V3()) {
                    getTitle(R.string.ONBOARDING_V3_PROPOSITION_PAGE_TITLE)
                } else {
                    getTitle(R.string.ONBOARDING_PROPOSITION_PAGE_TITLE)
                }
            }
            OnboardingPage.AHA_MOMENT -> {
                if (appConfig.Feature_Onboarding_V3()) {
                    getTitle(R.string.ONBOARDING_V3_AHA_MOMENT_PAGE_TITLE)
                } else {
                    getTitle(R.string.ONBOARDING_AHA_MOMENT_PAGE_TITLE)
                }
            }
            OnboardingPage.MOTIVE -> {
                getTitle(R.string.ONBOARDING_MOTIVE_PAGE_TITLE)
            }
        }
    }

    /**
     * Loads the raw string through the Context and passes it to
     * makeAllDelimitedSubstringBoldWithColor with the foreground_nav_default color.
     */
    private fun getTitle(@StringRes resId: Int): CharSequence {
        return context.getString(resId).makeAllDelimitedSubstringBoldWithColor(
            context, R.color.foreground_nav_default)
    }

    /**
     * hasFullPermission defaults to true, so a caller that leaves it out always gets the continue
     * label.
     */
    fun getPositiveCTALabel(content: OnboardingPage, hasFullPermission: Boolean = true): String {
        return when (content) {
            OnboardingPage.PROPOSITION,
            OnboardingPage.MOTIVE -> {
                i18NUtils.getString(R.string.ONBOARDING_CONTINUE_BUTTON_TITLE)
            }
            OnboardingPage.AHA_MOMENT -> {
                // With V3 on and maybe-later off, the label is continue whatever the permission
                // state. With V3 off and hasFullPermission false, it is the AHA positive label.
                // With both flags on and hasFullPermission false, it is also the AHA positive
                // label.
                if ((appConfig.Feature_Onboarding_V3() && !appConfig.Feature_Onboarding_Push_Maybe_Later()) || hasFullPermission) {
                    i18NUtils.getString(R.string.ONBOARDING_CONTINUE_BUTTON_TITLE)
                } else {
                    i18NUtils.getString(R.string.ONBOARDING_AHA_MOMENT_POSITIVE_CTA_LABEL)
                }
            }
        }
    }

    /**
     * AHA_MOMENT always returns a label, even when isNegativeCTAVisible is false, so callers must
     * check visibility separately.
     */
    fun getNegativeCTALabel(content: OnboardingPage): CharSequence? {
        return when (content) {
            OnboardingPage.PROPOSITION,
            OnboardingPage.MOTIVE -> {
                null
            }
            OnboardingPage.AHA_MOMENT -> {
                i18NUtils.getString(R.string.ONBOARDING_AHA_MOMENT_NEGATIVE_CTA_LABEL)
            }
        }
    }

    fun getSubtitle(content: OnboardingPage): CharSequence {
        return when (content) {
            OnboardingPage.PROPOSITION -> {
                if (appConfig.Feature_Onboarding_V3()) {
                    context.getString(R.string.ONBOARDING_V3_PROPOSITION_PAGE_SUBTITLE)
                } else {
                    // The non-V3 subtitle is a format string that takes the brand name as its
                    // argument, but the V3 subtitle takes none.
                    context.getString(R.string.ONBOARDING_PROPOSITION_PAGE_SUBTITLE, context.getString(R.string.BRAND_NAME))
                }
            }
            OnboardingPage.AHA_MOMENT -> {
                if (appConfig.Feature_Onboarding_V3()) {
                    context.getString(R.string.ONBOARDING_V3_AHA_MOMENT_PAGE_SUBTITLE)
                } else {
                    context.getString(R.string.ONBOARDING_AHA_MOMENT_PAGE_SUBTITLE)
                }
            }
            OnboardingPage.MOTIVE -> {
                context.getString(R.string.ONBOARDING_MOTIVE_PAGE_SUBTITLE, context.getString(R.string.BRAND_NAME))
            }
        }
    }

    fun isNegativeCTAVisible(content: OnboardingPage): Boolean {
        return when (content) {
            OnboardingPage.PROPOSITION,
            OnboardingPage.MOTIVE -> {
                false
            }
            OnboardingPage.AHA_MOMENT -> {
                // The button is hidden only when V3 is on and maybe-later is off, which is the
                // same case where the positive label becomes continue.
                !appConfig.Feature_Onboarding_V3() || appConfig.Feature_Onboarding_Push_Maybe_Later()
            }
        }
    }
}
