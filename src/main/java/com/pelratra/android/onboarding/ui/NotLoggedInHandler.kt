package com.pelratra.android.onboarding.ui

import android.app.Application
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.NavigationViewModelDelegate
import com.pelratra.android.appbase.NavigationViewModelDelegateImpl
import com.pelratra.android.appbase.UserNavigationPreferencesStore
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.viewmodel.CommandLiveData
import tracking.OnboardingTracker

/**
 * The onboarding pager's state, shared by its pages and the push-permission dialog: the commands
 * that move the pager to its next page or end it at the login screen, the flags that shape it and
 * the tracking of its pages. The onboarding is shown once: creating the handler records it.
 */
class NotLoggedInHandler(
    app: Application,
    userNavigationPreferencesStore: UserNavigationPreferencesStore,
    private val appConfig: AppConfig,
    private val tracker: OnboardingTracker,
) : BaseViewModel(app), NavigationViewModelDelegate by NavigationViewModelDelegateImpl() {

    val nextScreenCommand = CommandLiveData<Unit>()

    val loginScreenCommand = CommandLiveData<Unit>()

    init {
        userNavigationPreferencesStore.setOnboardingShown()
    }

    fun isPushLoginEnabled(): Boolean = appConfig.Feature_Android_Onboarding_Push_Login()

    fun isOnboardingV3Enabled(): Boolean = appConfig.Feature_Onboarding_V3()

    fun trackScreenViewEvent(position: Int) = tracker.trackScreenView(position)

    fun trackForwardSwipeEvent(position: Int) = tracker.trackSwipe(position, forward = true)

    fun trackBackwardSwipeEvent(position: Int) = tracker.trackSwipe(position, forward = false)

    fun trackSkipButtonClickedEvent(position: Int) = tracker.trackSkipClick(position)
}
