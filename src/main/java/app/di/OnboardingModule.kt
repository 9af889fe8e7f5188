package app.di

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
import org.koin.core.error.DefinitionParameterException
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import org.koin.ext.getFullName

/**
 * As with the car module, this value is built once and then shared by every getOnboardingModule
 * call.
 */
private val onboardingModule: Module = module {
    // OnboardingManager is a single, so every OnboardingStepViewModel built below receives the
    // same manager instance.
    single { createOnboardingManager(this, it) }
    // A step view model cannot be resolved without parameters: its creator requires an Int from
    // the request. Both view models are created anew on each request.
    factory { createOnboardingStepViewModel(this, it) }
    factory { createOnboardingViewModel(this, it) }
}

private fun createOnboardingManager(
    scope: Scope,
    params: ParametersHolder,
): OnboardingManager = OnboardingManager(
    scope.get<Context>(Context::class, null, null),
    scope.get<AppConfig>(AppConfig::class, null, null),
    scope.get<ApplicationInfoProvider>(ApplicationInfoProvider::class, null, null),
)

/**
 * When no Int is supplied, construction throws. The message names the missing type, and the
 * failure comes at the moment of the request, not at module load.
 */
private fun createOnboardingStepViewModel(
    scope: Scope,
    params: ParametersHolder,
): OnboardingStepViewModel = OnboardingStepViewModel(
    scope.get<Application>(Application::class, null, null),
    scope.get<SavedStateHandle>(SavedStateHandle::class, null, null),
    // The onboarding step is passed in as a parameter and is required.
    params.getOrNull<Int>(Int::class) ?: throw DefinitionParameterException("No value found for type '" + Int::class.getFullName() + "'"),
    scope.get<AppConfig>(AppConfig::class, null, null),
    scope.get<NotificationsPermissionsDelegate>(NotificationsPermissionsDelegate::class, null, null),
    scope.get<ApplicationSettings>(ApplicationSettings::class, null, null),
    scope.get<PreferencesRepository>(PreferencesRepository::class, null, null),
    scope.get<PushPermissionTracker>(PushPermissionTracker::class, null, null),
    scope.get<EventTracker>(EventTracker::class, null, null),
    scope.get<OnboardingManager>(OnboardingManager::class, null, null),
)

/**
 * Everything this view model needs comes from the scope, so it can be requested without
 * parameters, unlike the step view model.
 */
private fun createOnboardingViewModel(
    scope: Scope,
    params: ParametersHolder,
): OnboardingViewModel = OnboardingViewModel(
    scope.get<Application>(Application::class, null, null),
    scope.get<UserNavigationPreferencesStore>(UserNavigationPreferencesStore::class, null, null),
    scope.get<AppConfig>(AppConfig::class, null, null),
    scope.get<EventTracker>(EventTracker::class, null, null),
)

fun OnboardingFeature.getOnboardingModule(): Module = onboardingModule
