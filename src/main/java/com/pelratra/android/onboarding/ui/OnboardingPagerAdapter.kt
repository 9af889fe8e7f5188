/*
 * Feeds the onboarding pager one content fragment per page, with the page count fixed by feature
 * flags when the adapter is built.
 */
package com.pelratra.android.onboarding.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pelratra.android.common.AppConfig

class OnboardingPagerAdapter(
    fragment: Fragment,
    private val appConfig: AppConfig
) : FragmentStateAdapter(fragment) {

    /**
     * Push-login takes precedence, giving one page. Trip removal or V3 gives two, otherwise there
     * are three.
     */
    private val pageCount: Int = when {
        appConfig.Feature_Android_Onboarding_Push_Login() -> 1
        appConfig.Feature_Android_Optimize_Onboarding_Trip_Removal() || appConfig.Feature_Onboarding_V3() -> 2
        else -> 3
    }

    override fun createFragment(position: Int): Fragment {
        // With push-login on, the single position 0 shows entry 1.
        val index = if (appConfig.Feature_Android_Onboarding_Push_Login()) {
            1
        } else {
            position
        }
        return OnboardingContentFragment.newInstance(index)
    }

    override fun getItemCount() = pageCount
}
