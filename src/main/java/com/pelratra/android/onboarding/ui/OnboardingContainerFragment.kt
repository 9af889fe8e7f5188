/*
 * Hosts the onboarding pager and moves the user from it into the login challenge. A page-change
 * callback keeps lastPosition, selectedPosition and drag as shared state, and from them reports
 * forward and backward swipes to the activity-scoped view model. Commands observed from that view
 * model either advance the pager or start login, and the skip button also starts login.
 * Navigation-host members forward to a NavigationDelegate. Anything that reads binding works only
 * between onCreateView and onDestroyView.
 */
package com.pelratra.android.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.pelratra.android.appbase.LoginChallengeLauncher
import com.pelratra.android.appbase.LoginChallengeType
import com.pelratra.android.appbase.NavigationViewModelDelegate
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.common.view.tab.BaseFragment
import com.pelratra.android.core.vestigo.model.payload.VestigoLoginPayloadEventInvoker
import databinding.OnboardingBinding
import navigation.ActionNavigator
import navigation.navigateBack
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class OnboardingContainerFragment : BaseFragment(), NavigationHost {

    private val delegate = NavigationDelegate()
    private var _binding: OnboardingBinding? = null
    /**
     * Throws when read before onCreateView or after onDestroyView, so listeners and observers that
     * use it must be tied to the view's lifetime.
     */
    private val binding get() = _binding ?: throw IllegalArgumentException("Binding not initialized")

    /**
     * Cached item count of the pager adapter. The next-screen handler uses it to decide when the
     * last page has been reached.
     */
    private var adapterSize: Int = 0
    private var lastPosition = 0
    private var selectedPosition = 0
    private var drag = false

    private val viewModel by activityViewModel<NotLoggedInHandler>()
    private val appConfig by inject<AppConfig>()
    private val loginChallengeLauncher by inject<LoginChallengeLauncher>()
    /**
     * Created as a property initializer because activity result launchers must be registered
     * before the fragment is created. Whatever result comes back, the fragment navigates back.
     */
    private val loginIntentResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        navigateBack()
    }

    /**
     * Example: a viewport of 1000 px and content of 2000 px give 200 px per segment. At scrollY
     * 450 the segment is 2, so elevation is 4. At scrollY 1000 the segment would be 5, is capped
     * to 4, and elevation is 8.
     */
    private fun calculateElevationShadow() {
        binding.onboardingScrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->

            val scrollViewHeight: Int = binding.onboardingScrollView.height
            // If the scroll view has no child, content height is 0, the per-segment offset is not
            // positive, and elevation is left unchanged.
            val scrollViewContentHeight: Int = binding.onboardingScrollView.getChildAt(0)?.height ?: 0

            val scrollViewYOffsetPerSegment = (scrollViewContentHeight - scrollViewHeight)/ NUM_SEGMENTS

            // The guard also prevents division by zero. Content taller than the viewport by fewer
            // than NUM_SEGMENTS pixels gives an offset of 0.
            if (scrollViewYOffsetPerSegment > 0 && scrollViewHeight in 1 until scrollViewContentHeight) {
                val segmentNumber: Int = minOf(NUM_SEGMENTS - 1, scrollY / scrollViewYOffsetPerSegment)
                binding.skipButton.elevation = segmentNumber.toFloat() * 2
            }
        }
    }

    private fun launchLoginChallenge() {
        val activity = requireActivity()
        loginChallengeLauncher.launchLoginChallenge(
            activity = activity,
            challengeType = LoginChallengeType.ONBOARDING,
            eventInvoker = VestigoLoginPayloadEventInvoker.ONBOARDING,
            resultLauncher = loginIntentResultLauncher
        )
        // Pops this screen right after handing off to the login challenge.
        navigateBack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = OnboardingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment does not keep views after its view is destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Raises the skip button's elevation step by step while the scroll view is scrolled
        calculateElevationShadow()

        val onboardingPagerAdapter = OnboardingPagerAdapter(this, appConfig)

        binding.onboardingPager.run {
            adapter = onboardingPagerAdapter
            adapterSize = onboardingPagerAdapter.itemCount
            // Setting the limit to the page count keeps every page created, not only the
            // neighbours of the current one.
            offscreenPageLimit = adapterSize
            // Tracking swipe events
            this.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                // Called whenever the scroll state changes
                // A swipe is only tracked once scrolling has come to an idle state after a drag
                // that ended on a different page than the one it started from
                override fun onPageScrollStateChanged(state: Int) {
                    when (state) {
                        ViewPager2.SCROLL_STATE_DRAGGING -> drag = true

                        ViewPager2.SCROLL_STATE_IDLE -> {
                            // Example: dragging from page 1 to page 2 reports a forward swipe with
                            // position 1. A drag that settles back on page 1 reports nothing. A
                            // programmatic currentItem change never enters the dragging state, so
                            // it is not counted as a swipe.
                            if (drag && selectedPosition != lastPosition) {
                                when {
                                    selectedPosition > lastPosition -> viewModel.trackForwardSwipeEvent(lastPosition)
                                    else -> viewModel.trackBackwardSwipeEvent(lastPosition)
                                }
                                drag = false
                            }
                            // Updated even without a drag, so the next swipe is measured from
                            // where the pager actually rests.
                            lastPosition = selectedPosition
                            drag = false
                        }
                    }
                }

                // Called whenever a new page becomes selected
                // The position is where the selection has landed, not necessarily where an action originated from.
                override fun onPageSelected(position: Int) {
                    selectedPosition = position
                    viewModel.trackScreenViewEvent(position)
                }
            })
        }

        if (!viewModel.isPushLoginEnabled()) {
            // The tab configuration callback does nothing; the mediator only keeps the dot
            // indicator in sync with the pages.
            TabLayoutMediator(binding.dotIndicator, binding.onboardingPager) { _, _ -> }
                .attach()
        }

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // binding is never read after it is cleared.
        viewModel.nextScreenCommand.observe(viewLifecycleOwner, FunctionObserver { _ ->
            with(binding.onboardingPager) {
                // Example with 3 pages: item 0 goes to 1, 1 goes to 2, and at item 2 the login
                // challenge starts.
                if (currentItem < adapterSize - 1) {
                    currentItem += 1
                } else {
                    launchLoginChallenge()
                }
            }
        })

        viewModel.loginScreenCommand.observe(viewLifecycleOwner, FunctionObserver { _ ->
            launchLoginChallenge()
        })

        with(binding.skipButton) {
            this.isVisible = !viewModel.isOnboardingV3Enabled()
            setOnClickListener {
                // Reports the page the user was on when they tapped skip.
                viewModel.trackSkipButtonClickedEvent(binding.onboardingPager.currentItem)
                launchLoginChallenge()
            }
        }

        // Passes the activity-scoped view model as the navigation view model, so it must implement
        // NavigationViewModelDelegate.
        registerNavigation(this, viewModel, binding)
    }

    /**
     * This property and the ones that follow keep no state of their own; they read and write the
     * NavigationDelegate.
     */
    override var navigationViewModel: NavigationViewModelDelegate?
        get() = delegate.navigationViewModel
        set(value) { delegate.navigationViewModel = value }
    override val navigator: ActionNavigator
        get() = delegate.navigator
    override var viewBinding: ViewBinding?
        get() = delegate.viewBinding
        set(value) { delegate.viewBinding = value }
    override var fragment: Fragment?
        get() = delegate.fragment
        set(value) { delegate.fragment = value }

    override fun registerNavigation(
        fragment: Fragment,
        viewModel: NavigationViewModelDelegate,
        binding: ViewBinding?
    ) {
        delegate.registerNavigation(fragment, viewModel, binding)
    }

    companion object {
        /**
         * Number of elevation steps: segments 0 to 4 map to elevations 0 to 8.
         */
        private const val NUM_SEGMENTS = 5
    }
}
