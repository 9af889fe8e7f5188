package app.di

import Ai.d_2
import Fi.a_2
import Mi.a
import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.pelratra.android.appbase.UserNavigationPreferencesStore
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.NotificationsPermissionsDelegate
import com.pelratra.android.core.util.ApplicationInfoProvider
import com.pelratra.android.notification.center.tracking.pushnotification.PushPermissionTracker
import com.pelratra.android.onboarding.OnboardingFeature
import com.pelratra.android.onboarding.OnboardingManager
import com.pelratra.android.onboarding.ui.OnboardingStepViewModel
import com.pelratra.android.onboarding.ui.OnboardingViewModel
import com.pelratra.android.preferences.PreferencesRepository
import settings.ApplicationSettings
import tracking.EventTracker

/**
 * As with the car module, this value is built once and then shared by every getOnboardingModule
 * call.
 */
private val onboardingModule: a_2 = Li.b { declareOnboardingDefinitions() }

// The manager is a single; both view models are created anew on each request.
private fun a_2.declareOnboardingDefinitions() {
    // OnboardingManager is a single, so every OnboardingStepViewModel built below receives the
    // same manager instance.
    val managerFactory = Di.d_2(
        Ai.a_2(Ji.c_2.a(), OnboardingManager::class, null, { createOnboardingManager(this, it) }, d_2.Singleton, emptyList())
    )
    g(managerFactory)
    if (e()) {
        i(managerFactory)
    }
    Ai.e_2(this, managerFactory)

    // A step view model cannot be resolved without parameters: its creator requires an Int from
    // the request.
    val stepViewModelFactory = Di.a_2(
        Ai.a_2(Ji.c_2.a(), OnboardingStepViewModel::class, null, { createOnboardingStepViewModel(this, it) }, d_2.Factory, emptyList())
    )
    g(stepViewModelFactory)
    Ai.e_2(this, stepViewModelFactory)

    val viewModelFactory = Di.a_2(
        Ai.a_2(Ji.c_2.a(), OnboardingViewModel::class, null, { createOnboardingViewModel(this, it) }, d_2.Factory, emptyList())
    )
    g(viewModelFactory)
    Ai.e_2(this, viewModelFactory)
}

private fun createOnboardingManager(
    scope: Ki.a_2,
    params: Hi.a_2,
): OnboardingManager = OnboardingManager(
    scope.b<Context>(Context::class, null, null),
    scope.b<AppConfig>(AppConfig::class, null, null),
    scope.b<ApplicationInfoProvider>(ApplicationInfoProvider::class, null, null),
)

/**
 * When no Int is supplied, construction throws. The message names the missing type, and the
 * failure comes at the moment of the request, not at module load.
 */
private fun createOnboardingStepViewModel(
    scope: Ki.a_2,
    params: Hi.a_2,
): OnboardingStepViewModel = OnboardingStepViewModel(
    scope.b<Application>(Application::class, null, null),
    scope.b<SavedStateHandle>(SavedStateHandle::class, null, null),
    // The onboarding step is passed in as a parameter and is required.
    params.d<Int>(Int::class) ?: throw Bi.c_2("No value found for type '" + Int::class.a() + "'"),
    scope.b<AppConfig>(AppConfig::class, null, null),
    scope.b<NotificationsPermissionsDelegate>(NotificationsPermissionsDelegate::class, null, null),
    scope.b<ApplicationSettings>(ApplicationSettings::class, null, null),
    scope.b<PreferencesRepository>(PreferencesRepository::class, null, null),
    scope.b<PushPermissionTracker>(PushPermissionTracker::class, null, null),
    scope.b<EventTracker>(EventTracker::class, null, null),
    scope.b<OnboardingManager>(OnboardingManager::class, null, null),
)

/**
 * Everything this view model needs comes from the scope, so it can be requested without
 * parameters, unlike the step view model.
 */
private fun createOnboardingViewModel(
    scope: Ki.a_2,
    params: Hi.a_2,
): OnboardingViewModel = OnboardingViewModel(
    scope.b<Application>(Application::class, null, null),
    scope.b<UserNavigationPreferencesStore>(UserNavigationPreferencesStore::class, null, null),
    scope.b<AppConfig>(AppConfig::class, null, null),
    scope.b<EventTracker>(EventTracker::class, null, null),
)

fun OnboardingFeature.getOnboardingModule(): a_2 = onboardingModule
