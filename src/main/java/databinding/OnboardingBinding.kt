/*
 * Inflates the onboarding layout and looks up its scroll view, pager, dot indicator and skip
 * button once, when the binding is built, so the screen reaches them as fields instead of
 * searching the view tree again.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.pelratra.android.R

/** View binding of the onboarding pager's layout (R.layout.onboarding). */
class OnboardingBinding private constructor(private val rootView: View) : ViewBinding {

    val onboardingScrollView: NestedScrollView = rootView.findViewById(R.id.onboardingScrollView)
    val onboardingPager: ViewPager2 = rootView.findViewById(R.id.onboardingPager)
    val dotIndicator: TabLayout = rootView.findViewById(R.id.dotIndicator)
    val skipButton: Button = rootView.findViewById(R.id.skipButton)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * When attachToParent is true, LayoutInflater returns parent rather than the inflated
         * view, so getRoot then gives the parent.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OnboardingBinding =
            OnboardingBinding(inflater.inflate(R.layout.onboarding, parent, attachToParent))
    }
}
