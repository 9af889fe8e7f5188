/*
 * Drives one onboarding page. The page is picked from OnboardingPage entries by an index kept in
 * saved state, and its copy and image are read once at construction. Each button press becomes a
 * tracking call plus one OnboardingDestination posted to navigationAction. The aha-moment page
 * routes to a permission request only the first time, and only while notification permission is
 * not fully held. Otherwise it falls through to checkForNextAction, which picks the login screen
 * or the next screen from feature flags.
 */
package com.pelratra.android.onboarding.ui

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.NotificationsPermissionsDelegate
import com.pelratra.android.common.PermissionUtils
import com.pelratra.android.core.viewmodel.CommandLiveData
import com.pelratra.android.notification.center.tracking.pushnotification.PushNotificationSource
import com.pelratra.android.notification.center.tracking.pushnotification.VestigoPushNotificationPermissionTracker
import com.pelratra.android.onboarding.OnboardingCopyProvider
import com.pelratra.android.onboarding.OnboardingDestination
import com.pelratra.android.onboarding.OnboardingPage
import com.pelratra.android.preferences.ApplicationSettingsRepository
import settings.ApplicationSettings
import tracking.OnboardingTracker

class OnboardingPageViewModel(
    app: Application,
    savedStateHandle: SavedStateHandle,
    index: Int,
    private val appConfig: AppConfig,
    private val notificationsPermissionsDelegate: NotificationsPermissionsDelegate,
    private val applicationSettings: ApplicationSettings,
    private val applicationSettingsRepository: ApplicationSettingsRepository,
    private val vestigoPushNotificationPermissionTracker: VestigoPushNotificationPermissionTracker,
    private val tracker: OnboardingTracker,
    private val formatter: OnboardingCopyProvider
) : BaseViewModel(app) {

    private companion object {
        const val KEY_INDEX_STATE = "index"
    }

    val navigationAction: CommandLiveData<OnboardingDestination> = CommandLiveData()

    /**
     * The saved value wins over the constructor argument, so a restored view model keeps showing
     * the entry it first showed. On first creation the argument is written back so a later restore
     * finds it.
     */
    private val savedIndex = savedStateHandle.get<Int>(KEY_INDEX_STATE) ?: index.also { savedStateHandle[KEY_INDEX_STATE] = it }
    /**
     * An index at or past the entry count throws IndexOutOfBoundsException here, during
     * construction.
     */
    val content: OnboardingPage = OnboardingPage.entries[savedIndex]
    val title = formatter.getTitle(content)
    val subtitle = formatter.getSubtitle(content)
    val negativeCTALabel = formatter.getNegativeCTALabel(content)
    val imageResource: Int = content.imageResource
    val isNegativeCTAVisible = formatter.isNegativeCTAVisible(content)

    /**
     * hasFullPermission is passed straight to the provider, and the default true applies when the
     * caller omits it.
     */
    fun getPositiveCTALabel(hasFullPermission: Boolean = true): String {
        return formatter.getPositiveCTALabel(content, hasFullPermission)
    }

    /**
     * The click is tracked as the aha-moment "later" click on whichever page is shown. Navigation
     * then follows the same flag-based choice as a skipped permission request.
     */
    fun onNegativeAction() {
        tracker.trackAhaMomentScreenLaterClick()
        checkForNextAction()
    }

    fun onPositiveAction() {
        when (content) {
            OnboardingPage.PROPOSITION -> {
                tracker.trackPropositionScreenContinueClick()
                navigationAction.value = OnboardingDestination.NEXT_SCREEN
            }
            OnboardingPage.AHA_MOMENT -> {
                tracker.trackAhaMomentScreenEnablePriceAlertsClick()
                // The shown flag is stored before navigating. Pressing again after returning to
                // this page therefore goes straight to checkForNextAction, even if permission is
                // still missing.
                if (!PermissionUtils.hasFullPermission(notificationsPermissionsDelegate) && !applicationSettings.hasShownRequestPermission()) {
                    applicationSettingsRepository.setHasShownRequestPermission()
                    vestigoPushNotificationPermissionTracker.trackShowEvent(PushNotificationSource.ONBOARDING)
                    navigationAction.value = OnboardingDestination.REQUEST_PERMISSION
                } else {
                    checkForNextAction()
                }
            }
            OnboardingPage.MOTIVE -> {
                tracker.trackMotiveScreenContinueClick()
                navigationAction.value = OnboardingDestination.LOGIN_SCREEN
            }
        }
    }

    fun trackOptIn() {
        vestigoPushNotificationPermissionTracker.trackOptInEvent(PushNotificationSource.ONBOARDING)
    }

    fun trackOptOut() {
        vestigoPushNotificationPermissionTracker.trackOptOutEvent(PushNotificationSource.ONBOARDING)
    }

    /**
     * Any one of the three flags sends the user to login. For example, only Feature_Onboarding_V3
     * on gives LOGIN_SCREEN, while all three off gives NEXT_SCREEN.
     */
    fun checkForNextAction() {
        if (appConfig.Feature_Android_Optimize_Onboarding_Trip_Removal() ||
            appConfig.Feature_Android_Onboarding_Push_Login() ||
            appConfig.Feature_Onboarding_V3()
        ) {
            navigationAction.value = OnboardingDestination.LOGIN_SCREEN
        } else {
            navigationAction.value = OnboardingDestination.NEXT_SCREEN
        }
    }
}
